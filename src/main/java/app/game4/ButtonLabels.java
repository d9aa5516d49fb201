/*
 * Holds constant string arrays for button captions, one public static array per button. In each
 * array the first element is a display text written with Unicode escapes and the next is a key
 * made of btntxt_ and a lowercase name, so code reading them by position relies on that layout.
 */
package app.game4;

public class ButtonLabels {
	public static final String[] xepBaiLabels = {
			"X\u1ebfp B\u00e0i",
			"btntxt_xepbai"
	};
	public static final String[] bocBaiLabels = {
			"B\u1ed1c B\u00e0i",
			"btntxt_bocbai"
	};
	public static final String[] anBaiLabels = {
			"\u0102n B\u00e0i",
			"btntxt_anbai"
	};
	public static final String[] haBaiLabels = {
			"H\u1ea1 B\u00e0i",
			"btntxt_habai"
	};
	public static final String[] doiLuatLabels = {
			"\u0110\u1ed5i Lu\u1eadt",
			"btntxt_doiluat"
	};
	public static final String[] batDauLabels = {
			"B\u1eaft \u0110\u1ea7u",
			"btntxt_batdau"
	};
	public static final String[] danhBaiLabels = {
			"\u0110\u00e1nh B\u00e0i",
			"btntxt_danhbai"
	};
	public static final String[] sanSangLabels = {
			"S\u1eb5n S\u00e0ng",
			"btntxt_sansang"
	}; 
	public static final String[] boLuotLabels = {
			"B\u1ecf L\u01b0\u1ee3t",
			"btntxt_boluot"
	}; 
	public static final String[] baoSamLabels = {
		"B\u00e1o S\u00e2m",
		"btntxt_baosam"	
	};
	public static final String[] huySamLabels = {
		"H\u1ee7y S\u00e2m",
		"btntxt_huysam"	
	};
	/**
	 * The trailing comma after the last element is legal in a Java array initializer and adds no
	 * element, so this array and the ones below still hold two strings each.
	 */
	public static final String[] xepLaiLabels = {
		"X\u1ebfp L\u1ea1i",
		"btntxt_xeplai",
	};
	public static final String[] xepBaiMbLabels = {
		"X\u1ebfp B\u00e0i",
		"btntxt_xepbaimb",
	};
	public static final String[] daoChiLabels = {
		"\u0110\u1ea3o Chi",
		"btntxt_daochi",
	};
	public static final String[] xepXongLabels = {
		"X\u1ebfp Xong",
		"btntxt_xepxong",
	};
	public static final String[] toLabels = {
		"T\u1ed1",
		"btntxt_to",
	};
	public static final String[] boLabels = {
		"B\u1ecf",
		"btntxt_bo",
	};
	public static final String[] xemBaiLabels = {
		"Xem B\u00e0i",
		"btntxt_xembai",
	};
	/**
	 * Unlike the others this array has three elements, so its btntxt_ key sits at index 2 rather
	 * than 1.
	 */
	public static final String[] theoLabels = {
		"Theo",
		"Theo",
		"btntxt_theo",
	};
	public static final String[] rutTienLabels = {
		"R\u00fat Ti\u1ec1n",
		"btntxt_ruttien",
	};
	public static final String[] datX2Labels = {
		"\u0110\u1eb7t X2",
		"btntxt_datx2",
	};
	public static final String[] datLaiLabels = {
		"\u0110\u1eb7t L\u1ea1i",
		"btntxt_datlai",
	};
	public static final String[] huyCuocLabels = {
		"H\u1ee7y C\u01b0\u1ee3c",
		"btntxt_huycuoc",
	};
}

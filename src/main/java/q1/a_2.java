package q1;

import java.io.Serializable;

import p1.n_2;

/** Axis-aligned bounding box given by a minimum and a maximum corner. */
public class a_2 implements Serializable{
	private static final long serialVersionUID = -1286036817192127343L;

	/** the minimum and maximum corners **/
	public final n_2 b = new n_2();
	public final n_2 c = new n_2();
	/** the center of the bounding box **/
	private final n_2 d = new n_2();
	
	/** the dimensions of the bounding box **/
	private final n_2 e = new n_2();

	static {
		new n_2();
	}
	
	/** Constructs a new bounding box with zero dimensions */
	public a_2(){
		a();
	}
	
	/**
	 * Returns the smaller value. When x equals y, y is returned.
	 */
	static final float f(float x, float y){
		return x > y ? y : x;
	}
	
	/** Sets both corners to the origin. */
	public a_2 a(){
		return this.g(b.l(0, 0, 0), c.l(0, 0, 0));
	}

	/** Extends the bounding box by the given point.
	 * @return this bounding box */
	public a_2 b(n_2 point){
		// The box only ever grows. Each minimum is lowered and each maximum raised to the point.
		// For example, corners [0,0,0|1,1,1] extended by (2,-1,0) become [0,-1,0|2,1,1].
		return this.g(
			b.l(f(b.b, point.b), f(b.c, point.c), f(b.d, point.d)),
			c.l(Math.max(c.b, point.b), Math.max(c.c, point.c), Math.max(c.d, point.d))
		);
	}

	/** Copies the center of the bounding box into out. **/
	public n_2 c(n_2 out){
		return out.m(d);
	}

	/** Copies the width, height and depth of the bounding box into out. **/
	public n_2 d(n_2 out){
		return out.m(e);
	}
	
	/** Sets the minimum corner to positive and the maximum corner to negative infinity, and the center and dimensions to zero. */
	public a_2 e(){
		b.l(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		c.l(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		d.l(0, 0, 0);
		e.l(0, 0, 0);
		return this;
	}
	
	/** Sets the corners from the component-wise minimum and maximum of the given points. */
	public a_2 g(final n_2 minimum, final n_2 maximum){
		this.b.l(minimum.b<maximum.b ? minimum.b : maximum.b, minimum.c<maximum.c ? minimum.c : maximum.c, minimum.d<maximum.d ? minimum.d : maximum.d);
		this.c.l(minimum.b>maximum.b ? minimum.b : maximum.b, minimum.c>maximum.c ? minimum.c : maximum.c, minimum.d>maximum.d ? minimum.d : maximum.d);
		this.h();
		return this;
	}
	
	/** updates the center and dimensions with the current min and max;
	 * call after any manual modifications to the min and max vectors. */
	public void h(){
		d.m(b).b(c).k(0.5f);
		e.m(c).o(b);
	}
	
	/** @return "[min|max]" **/
	@Override
	public String toString(){return "[" + b + "|" + c +"]";}
}

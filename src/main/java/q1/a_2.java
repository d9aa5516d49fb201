package q1;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

/** Axis-aligned bounding box given by a minimum and a maximum corner. */
public class a_2 implements Serializable{
	private static final long serialVersionUID = -1286036817192127343L;

	/** the minimum and maximum corners **/
	public final Vector3 b = new Vector3();
	public final Vector3 c = new Vector3();
	/** the center of the bounding box **/
	private final Vector3 d = new Vector3();
	
	/** the dimensions of the bounding box **/
	private final Vector3 e = new Vector3();

	static {
		new Vector3();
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
		return this.g(b.set(0, 0, 0), c.set(0, 0, 0));
	}

	/** Extends the bounding box by the given point.
	 * @return this bounding box */
	public a_2 b(Vector3 point){
		// The box only ever grows. Each minimum is lowered and each maximum raised to the point.
		// For example, corners [0,0,0|1,1,1] extended by (2,-1,0) become [0,-1,0|2,1,1].
		return this.g(
			b.set(f(b.x, point.x), f(b.y, point.y), f(b.z, point.z)),
			c.set(Math.max(c.x, point.x), Math.max(c.y, point.y), Math.max(c.z, point.z))
		);
	}

	/** Copies the center of the bounding box into out. **/
	public Vector3 c(Vector3 out){
		return out.set(d);
	}

	/** Copies the width, height and depth of the bounding box into out. **/
	public Vector3 d(Vector3 out){
		return out.set(e);
	}
	
	/** Sets the minimum corner to positive and the maximum corner to negative infinity, and the center and dimensions to zero. */
	public a_2 e(){
		b.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		c.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		d.set(0, 0, 0);
		e.set(0, 0, 0);
		return this;
	}
	
	/** Sets the corners from the component-wise minimum and maximum of the given points. */
	public a_2 g(final Vector3 minimum, final Vector3 maximum){
		this.b.set(minimum.x<maximum.x ? minimum.x : maximum.x, minimum.y<maximum.y ? minimum.y : maximum.y, minimum.z<maximum.z ? minimum.z : maximum.z);
		this.c.set(minimum.x>maximum.x ? minimum.x : maximum.x, minimum.y>maximum.y ? minimum.y : maximum.y, minimum.z>maximum.z ? minimum.z : maximum.z);
		this.h();
		return this;
	}
	
	/** updates the center and dimensions with the current min and max;
	 * call after any manual modifications to the min and max vectors. */
	public void h(){
		d.set(b).add(c).scl(0.5f);
		e.set(c).sub(b);
	}
	
	/** @return "[min|max]" **/
	@Override
	public String toString(){return "[" + b + "|" + c +"]";}
}

package q1;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

/** A ray with a starting position and a direction.
 */
public class b_2 implements Serializable{
	private static final long serialVersionUID = -620692054835390878L;

	/** starting position **/
	public final Vector3 b = new Vector3();
	/** direction **/
	public final Vector3 c = new Vector3();

	static {
		new Vector3();
	}

	public b_2(){}
	
	/** Constructs a ray with the given starting position and direction.
	 *
	 * @param origin starting position
	 * @param direction ray direction */
	public b_2(Vector3 origin, Vector3 direction){
		this.b.set(origin);
		// Only the direction is passed through i(). equals and hashCode compare the stored
		// results.
		this.c.set(direction).nor();
	}

	/** Returns whether the given object is a ray and has the same origin and direction.
	 * @param o Object to compare origin and direction of
	 * @return Whether the given object is a ray and has the same origin and direction as this one. */
	@Override
	public boolean equals(Object o){
		if(o==this) return true;
		// The getClass() test means a subclass instance never equals a b_2, which keeps equals
		// symmetric.
		if(o==null || o.getClass()!=b_2.class) return false;
		b_2 ray = (b_2)o;
		return c.equals(ray.c) && b.equals(ray.b);
	}

	/** @return A hash code for this ray. The hash code is a combination of the hash codes of the origin and direction. */
	@Override
	public int hashCode(){
		final int prime = 73;
		int result = 1;
		// Hashes the same two fields that equals compares, so equal rays get equal hash codes: 73
		// * (73 + hash of c) + hash of b.
		result = prime * result + c.hashCode();
		result = prime * result + b.hashCode();
		return result;
	}
	
	@Override
	public String toString(){
		return "ray [" + b + ":" + c +"]";
	}
}

/*
 * Mutable float vector whose set-style methods write their result into the receiver, so one
 * instance can be reused for many results. Besides exact length, distance, dot and cross
 * operations, it offers a cheaper approximate length, with matching approximate distance,
 * normalize and truncate operations, and random fills driven by a Random.
 */
package potential;

import java.util.Random;

/* -----------------------------------------------------------------------
   Vector3d
   -----------------------------------------------------------------------
   3D float vector with a bunch of useful operations.
*/
public class Vector3d {
    /**
     * Upper bound of both random angles drawn in the random fills.
     */
    public static final float   DOUBLE_PI           = (float)(2.0 * Math.PI);

    public float                x, y, z;
    public static final Vector3d    zero
                                                    = new Vector3d();

    public Vector3d() {
        setZero();
    }

    public Vector3d(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3d(Vector3d v) {
        set(v);
    }

    public float magnitude() {
        return (float) Math.sqrt(magnitudeSquared());
    }
    
    public static final float magnitude(float x, float y, float z) {
        return (float) Math.sqrt(magnitudeSquared(x, y, z));
    }
    
    public float magnitudeSquared() {
        return (x * x + y * y + z * z);
    }

    public static final float magnitudeSquared(float x, float y, float z) {
        return x * x + y * y + z * z;
    }

    public float dot(Vector3d v) {
        return (x * v.x + y * v.y + z * v.z);
    }

    public float dot(float x, float y, float z) {
        return (this.x * x + this.y * y + this.z * z);
    }

    /**
     * Approximates the Euclidean length without a square root: 0.9375 times the largest absolute
     * component plus 0.375 times the other two. For (3, 4, 0) that is 3.75 + 1.125 = 4.875 against
     * an exact 5; a unit axis vector gives 0.9375.
     */
    public float approximateLength() {
        float absx = x;
        float absy = y;
        float absz = z;

        if (absx < 0.0f) {
            absx = -absx;
        }
        if (absy < 0.0f) {
            absy = -absy;
        }
        if (absz < 0.0f) {
            absz = -absz;
        }

        float max, mid, low;

        if (absx < absy) {
            max = absy;
            mid = absx;
        } else {
            max = absx;
            mid = absy;
        }

        // After these comparisons max holds the largest absolute value, and mid and low hold the
        // other two, not necessarily in order; only their sum is used.
        if (max < absz) {
            low = max;
            max = absz;
        } else {
            low = absz;
        }

        return max * 0.9375f + (mid + low) * 0.375f;
    }
    
    /**
     * Static form of the method above for loose components, used by the approximate distance
     * methods.
     */
    public static final float approximateLength(float x, float y, float z) {
        float absx = x;
        float absy = y;
        float absz = z;

        if (absx < 0.0f) {
            absx = -absx;
        }
        if (absy < 0.0f) {
            absy = -absy;
        }
        if (absz < 0.0f) {
            absz = -absz;
        }

        float max, mid, low;

        if (absx < absy) {
            max = absy;
            mid = absx;
        } else {
            max = absx;
            mid = absy;
        }

        if (max < absz) {
            low = max;
            max = absz;
        } else {
            low = absz;
        }

        return max * 0.9375f + (mid + low) * 0.375f;
    }

    public float distance(Vector3d v) {
        return magnitude(x - v.x, y - v.y, z - v.z);
    }

    public float distance(float x, float y, float z) {
        return magnitude(this.x - x, this.y - y, this.z - z);
    }
    
    public float approximateDistance(Vector3d v) {
        return approximateLength(x - v.x, y - v.y, z - v.z);
    }
    
    public float approximateDistance(float x, float y, float z) {
        return approximateLength(this.x - x, this.y - y, this.z - z);
    }

    public Vector3d copy() {
        return new Vector3d(x, y, z);
    }

    public void set(Vector3d v) {
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
    }
    
    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setZero() {
        set(0.0f, 0.0f, 0.0f);
    }

    public void setUnitRandom(Random random) {
        // The result has length 1 up to float rounding: x² + y² = sin²(polar), and z² =
        // cos²(polar).
        final float azimuth     = random.nextFloat() * DOUBLE_PI;
        final float polar       = random.nextFloat() * DOUBLE_PI;
        final float cosPolar    = (float)Math.cos(polar);
        final float cosAzimuth  = (float)Math.cos(azimuth);
        final float sinPolar    = (float)Math.sin(polar);
        final float sinAzimuth  = (float)Math.sin(azimuth);

        this.x = cosAzimuth * sinPolar;
        this.y = sinAzimuth * sinPolar;
        this.z = cosPolar;
    }

    public void setRandom(Random random) {
        // A radius in [0, 1) scales a direction built as in setUnitRandom, so the result is
        // shorter than 1.
        final float radius      = random.nextFloat();
        final float azimuth     = random.nextFloat() * DOUBLE_PI;
        final float polar       = random.nextFloat() * DOUBLE_PI;
        final float cosPolar    = (float)Math.cos(polar);
        final float cosAzimuth  = (float)Math.cos(azimuth);
        final float sinPolar    = (float)Math.sin(polar);
        final float sinAzimuth  = (float)Math.sin(azimuth);

        this.x = radius * cosAzimuth * sinPolar;
        this.y = radius * sinAzimuth * sinPolar;
        this.z = radius * cosPolar;
    }
    
    /**
     * Each component reads only the same component of a and b, so this may alias either argument.
     */
    public void setSum(Vector3d a, Vector3d b) {
        this.x = a.x + b.x;
        this.y = a.y + b.y;
        this.z = a.z + b.z;
    }

    public void setDifference(Vector3d a, Vector3d b) {
        this.x = a.x - b.x;
        this.y = a.y - b.y;
        this.z = a.z - b.z;
    }

    public void setScale(float scale, Vector3d v) {
        this.x = scale * v.x;
        this.y = scale * v.y;
        this.z = scale * v.z;
    }

    /**
     * All three components are computed before set writes, so this may be a or b.
     */
    public void setCross( Vector3d a, Vector3d b) {
        set(a.y * b.z - a.z * b.y,
            a.z * b.x - a.x * b.z,
            a.x * b.y - a.y * b.x);
    }

    /**
     * mu 0 yields a and mu 1 yields b. mu 0.25 between (0,0,0) and (4,0,0) gives (1,0,0), and
     * values outside [0, 1] extrapolate.
     */
    public void setInterpolation(float mu, Vector3d a, Vector3d b) {
        this.x = a.x + mu * (b.x - a.x);
        this.y = a.y + mu * (b.y - a.y);
        this.z = a.z + mu * (b.z - a.z);
    }

    /**
     * A zero vector is left unchanged instead of dividing by zero.
     */
    public void setNormalized() {
        float length = magnitude();
        if (length != 0.0f) {
            setScale(1.0f / length, this);
        }
    }

    /**
     * Scales to an approximate length of 1, so the exact length can differ: (1, 0, 0) becomes
     * about (1.0667, 0, 0).
     */
    public void setApproximateNormalize() {
        float length = approximateLength();
        if (length != 0.0f) {
            setScale(1.0f / length,  this);
        }
    }

    /**
     * Only shrinks: (3, 4, 0) has an approximate length of 4.875, so with max 2 it is scaled by 2
     * / 4.875 to about (1.23, 1.64, 0). Shorter vectors are untouched.
     */
    public void setApproximateTruncate(float max) {
        float length = approximateLength();
        if (length > max) {
            setScale(max / length,  this);
        }
    }

    /**
     * Any argument that is not a Vector3d, including null, is unequal; others go to the
     * componentwise overload.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Vector3d)) {
            return false;
        }

        return (equals((Vector3d) o));
    }

    public boolean equals(Vector3d v) {
        // Compares floats with ==, so no tolerance applies and NaN components never match.
        return (x == v.x && y == v.y && z == v.z);
    }
    
    public boolean equalsZero() {
        return (x == 0 && y == 0 && z == 0);
    }

    public int hashCode() {
        // Mixes the raw bit patterns with fixed multipliers; int overflow simply wraps.
        return (Float.floatToIntBits(z)
            + 983 * Float.floatToIntBits(y)
            + 966289 * Float.floatToIntBits(x));
    }

    public String toString() {
        // Formats as [x,y,z] with no spaces, using Java's default float text.
        return ("[" + x + "," + y + "," + z + "]");
    }
}

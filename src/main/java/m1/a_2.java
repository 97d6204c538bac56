/*
 * Keeps the drawable id R.drawable.age_tip in a public, non-final static field.
 */
package m1;

import com.evsalia.cqzl.R;

public abstract class a_2 {
    // The age-tip image.
    public static int a = R.drawable.age_tip;
}

package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * A three-argument callback from Java that Kotlin holds as the function type (P1, P2, P3) -> R.
 */
public interface Callback3<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}

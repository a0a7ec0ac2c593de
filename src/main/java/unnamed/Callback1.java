package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback from Java that Kotlin holds as the function type (P) -> R.
 */
public interface Callback1<P, R> extends Function1<P, R> {
}

package unnamed;

/**
 * A unit of work handed to ThreadUtils.
 */
public abstract class UiTask implements Runnable {

    @Override
    public abstract void run();
}

package component.thread.constants;

/** Where a task runs: the main (UI) thread, or the background pool for I/O or computing work. */
public enum ThreadType {
    MAIN,
    IO,
    COMPUTE
}

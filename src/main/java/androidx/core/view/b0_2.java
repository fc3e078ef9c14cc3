package androidx.core.view;

/** Receives the cancel (a), start (b) and end (c) of a view animation. */
public interface b0_2 {

    void a();

    void b();

    void c();
}

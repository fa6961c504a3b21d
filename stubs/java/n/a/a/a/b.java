package n.a.a.a;

/**
 * Stand-in for the callback of the runtime-permission helper library that LoginActivity's base
 * activity comes from (shipped obfuscated as n.a.a.a.b; the library itself is not served). The
 * helper {@link a} calls {@link #a()} when every permission asked for is granted, {@link #b()}
 * when some are refused, and then {@link #c()} once the request is over, in either case.
 */
public interface b {
    void a();

    void b();

    void c();
}

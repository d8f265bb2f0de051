// Stand-in for RxJava's observer: hears one value then completion, or an error.
package g.a.a.g;

public interface a<T> {
    void e(T value);

    void onError(Throwable e);

    void a();
}

// Stand-in for RxHttp's cache mode: ask the network first, answer from the cache when it fails.
package k.f.b;

public enum b {
    REQUEST_NETWORK_FAILED_READ_CACHE
}

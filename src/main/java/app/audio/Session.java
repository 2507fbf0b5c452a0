/*
 * Groups one request with its response and completion callback, plus a mutable retry counter.
 */
package app.audio;

public final class Session {

    public final RequestSpec request;
    public final ResponseSpec response;
    public final CompletionCallback callback;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public int retryCount;

    public Session(RequestSpec request, ResponseSpec response, CompletionCallback callback) {
        this.request = request;
        this.response = response;
        this.callback = callback;
    }
}

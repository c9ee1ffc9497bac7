package roku.network.response;

/**
 * What a client call gives back: the parsed answer, or the raw text when no parser was given.
 * The data is null when the device did not answer or the answer could not be read.
 */
public class ApiResponse<T> {

    public T data;

}

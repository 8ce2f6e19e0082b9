package com.jniwrapper.win32.ie.event;

import com.jniwrapper.util.EnumItem;
import com.jniwrapper.util.Enums;

/**
 * The StatusCode class encapsulates different declarations, related to different types of web errors:
 * HTTP status codes and URL moniker error codes.
 * The HTTP status codes are subdivided into the following groupings:
 * <ul>
 * <li> 1xx (Information)</li>
 * <li> 2xx (Success)</li>
 * <li> 3xx (Redirection)</li>
 * <li> 4xx (Client error)</li>
 * <li> 5xx (Server error)</li>
 * </ul>
 */
public class StatusCode extends EnumItem
{

    // HTTP Status Code Definitions

    /**
     * Unknown status code.
     */
    public static StatusCode UNKNOWN = new StatusCode(-1, "Unknown Status Code");

    /**
     * Bad request. The request could not be processed by the server due to invalid syntax.
     */
    public static StatusCode BAD_REQUEST = new StatusCode(400, "Bad request"); // HTTP_STATUS_BAD_REQUEST

    /**
     * Access denied. The requested resource requires user authentication.
     */
    public static StatusCode DENIED = new StatusCode(401, "Access denied"); // HTTP_STATUS_DENIED;

    /**
     * Payment required. Reserved for future use.
     */
    public static StatusCode PAYMENT_REQ = new StatusCode(402, "Payment required"); // HTTP_STATUS_PAYMENT_REQ;

    /**
     * Request forbidden. The server understood the request, but is refusing to fulfill it.
     */
    public static StatusCode FORBIDDEN = new StatusCode(403, "Request forbidden"); // HTTP_STATUS_FORBIDDEN;

    /**
     * Resource not found. The server has not found anything matching the requested URI (Uniform Resource Identifier).
     */
    public static StatusCode NOT_FOUND = new StatusCode(404, "Resource not found"); // HTTP_STATUS_NOT_FOUND;

    /**
     * HTTP method is not allowed. The method specified in the request is not allowed for the resource identified by the URI.
     */
    public static StatusCode BAD_METHOD = new StatusCode(405, "HTTP method is not allowed"); // HTTP_STATUS_BAD_METHOD;

    /**
     * No acceptable resource. The server has found a resource matching the request, but not one that satisfies the conditions
     * specified by the requester.
     */
    public static StatusCode NONE_ACCEPTABLE = new StatusCode(406, "No acceptable resource"); // HTTP_STATUS_NONE_ACCEPTABLE;

    /**
     * Proxy authentication required. The client must first authenticate itself with the proxy.
     */
    public static StatusCode PROXY_AUTH_REQ = new StatusCode(407, "Authentication required"); // HTTP_STATUS_PROXY_AUTH_REQ;

    /**
     * Request timeout. The server timed out waiting for the request.
     */
    public static StatusCode REQUEST_TIMEOUT = new StatusCode(408, "Request timeout");// HTTP_STATUS_REQUEST_TIMEOUT

    /**
     * Conflict. The request could not be completed due to a conflict with the current state of the resource.
     * The client should resubmit the request with additional data.
     */
    public static StatusCode CONFLICT = new StatusCode(409, "client should resubmit data"); // HTTP_STATUS_CONFLICT;

    /**
     * Gone. The requested resource is no longer available at the server and no forwarding address is known.
     */
    public static StatusCode GONE = new StatusCode(410, "Resource is not available"); // HTTP_STATUS_GONE;

    /**
     * Length required. The server refuses to accept the request without a defined Content-Length.
     */
    public static StatusCode LENGTH_REQUIRED = new StatusCode(411, "Length required"); // HTTP_STATUS_LENGTH_REQUIRED;

    /**
     * Precondition failed. The precondition given in one or more of the request header fields evaluated to false
     * when it was tested on the server.
     */
    public static StatusCode PRECOND_FAILED = new StatusCode(412, "Precondition failed"); // HTTP_STATUS_PRECOND_FAILED;

    /**
     * Request too large. The server is refusing to process a request because the request entity is larger than the server
     * can handle.
     */
    public static StatusCode REQUEST_TOO_LARGE = new StatusCode(413, "Request too large"); // HTTP_STATUS_REQUEST_TOO_LARGE;

    /**
     * URI too long. The server is refusing to service the request because the Request-URI is longer than the server
     * can interpret.
     */
    public static StatusCode URI_TOO_LONG = new StatusCode(414, "URI too long"); //HTTP_STATUS_REQUEST_URI_TOO_LONG;

    /**
     * Unsupported media type. The server is refusing to service the request because the entity of the request is in a format
     * not supported by the requested resource for the requested method.
     */
    public static StatusCode UNSUPPORTED_MEDIA = new StatusCode(415, "Unsupported media"); //HTTP_STATUS_UNSUPPORTED_MEDIA;

    /**
     * Retry with. The request should be retried after doing appropriate action.
     */
    public static StatusCode RETRY_WITH = new StatusCode(449, "Retry"); //HTTP_STATUS_RETRY_WITH;

    /**
     * Server error. The server encountered an unexpected condition which prevented it from fulfilling the request.
     */
    public static StatusCode SERVER_ERROR = new StatusCode(500, "Server error"); //HTTP_STATUS_SERVER_ERROR;

    /**
     * Not supported. The server does not support the functionality required to fulfill the request.
     */
    public static StatusCode NOT_SUPPORTED = new StatusCode(501, "Not supported"); //HTTP_STATUS_NOT_SUPPORTED;

    /**
     * Bad gateway. The server, while acting as a gateway or proxy, received an invalid response from the upstream server
     * it accessed in attempting to fulfill the request.
     */
    public static StatusCode BAD_GATEWAY = new StatusCode(502, "Bad gateway");//HTTP_STATUS_BAD_GATEWAY;

    /**
     * Service unavailable. The service is temporarily overloaded.
     */
    public static StatusCode SERVICE_UNAVAIL = new StatusCode(503, "Service unavailable"); //HTTP_STATUS_SERVICE_UNAVAIL;

    /**
     * Gateway timeout. The request was timed out waiting for a gateway.
     */
    public static StatusCode GATEWAY_TIMEOUT = new StatusCode(504, "Gateway timeout"); //HTTP_STATUS_GATEWAY_TIMEOUT;

    /**
     * HTTP version not supported. The server does not support, or refuses to support,
     * the HTTP protocol version that was used in the request message.
     */
    public static StatusCode VERSION_NOT_SUP = new StatusCode(505, "Version not supported");//HTTP_STATUS_VERSION_NOT_SUP;

    // URL moniker error codes

    /**
     * Invalid URL.
     */
    public static StatusCode INVALID_URL = new StatusCode(-2146697214, "Invlaid URL");

    /**
     * Session is not found.
     */
    public static StatusCode NO_SESSION = new StatusCode(-2146697213, "Session is not found");

    /**
     * Cannot connect.
     */
    public static StatusCode CANNOT_CONNECT = new StatusCode(-2146697212, "Cannot connect");

    /**
     * Resource not found.
     */
    public static StatusCode RESOURCE_NOT_FOUND = new StatusCode(-2146697211, "Resource not found");

    /**
     * Object is not found.
     */
    public static StatusCode OBJECT_NOT_FOUND = new StatusCode(-2146697210, "Object not found");

    /**
     * Data is not available.
     */
    public static StatusCode DATA_NOT_AVAILABLE = new StatusCode(-2146697209, "Data not available");

    /**
     * Download failure.
     */
    public static StatusCode DOWNLOAD_FAILURE = new StatusCode(-2146697208, "Download failure");

    /**
     * Authentication required.
     */
    public static StatusCode AUTHENTICATION_REQUIRED = new StatusCode(-2146697207, "Authentication required");

    /**
     * No valid media.
     */
    public static StatusCode NO_VALID_MEDIA = new StatusCode(-2146697206, "No valid media");

    /**
     * Connection timeout.
     */
    public static StatusCode CONNECTION_TIMEOUT = new StatusCode(-2146697205, "Connection timeout");

    /**
     * Invalid request.
     */
    public static StatusCode INVALID_REQUEST = new StatusCode(-2146697204, "Invalid request");

    /**
     * Unknown protocol.
     */
    public static StatusCode UNKNOWN_PROTOCOL = new StatusCode(-2146697203, "Unknown protocol");

    /**
     * Security problem.
     */
    public static StatusCode SECURITY_PROBLEM = new StatusCode(-2146697202, "Security problem");

    /**
     * Cannot load data.
     **/
    public static StatusCode CANNOT_LOAD_DATA = new StatusCode(-2146697201, "Cannot load data");// INET_E_CANNOT_LOAD_DATA;

    /**
     * Cannot instantiate object.
     **/
    public static StatusCode CANNOT_INSTANTIATE_OBJECT = new StatusCode(-2146697200, "Cannot instantiate object");//INET_E_CANNOT_INSTANTIATE_OBJECT;

    /**
     * The redirect request failed.
     **/
    public static StatusCode REDIRECT_FAILED = new StatusCode(-2146697196, "Redirect failed"); //INET_E_REDIRECT_FAILED;

    /**
     * The request requires redirection to a directory within a URL.
     **/
    public static StatusCode REDIRECT_TO_DIR = new StatusCode(-2146697195, "Redirect to dir"); //INET_E_REDIRECT_TO_DIR;

    /**
     * The request was unable to lock the object that was the subject of the request.
     **/
    public static StatusCode CANNOT_LOCK_REQUEST = new StatusCode(-2146697194, "Cannot lock request"); //INET_E_CANNOT_LOCK_REQUEST;

    /**
     * Registered like the other items, so create() can return it for this value.
     */
    public static StatusCode USE_EXTEND_BINDING = new StatusCode(-2146697193, "Use extend binding"); //INET_E_USE_EXTEND_BINDING;

    public static StatusCode TERMINATED_BIND = new StatusCode(-2146697192, "Terminated bind"); //INET_E_TERMINATED_BIND;

    /**
     * The code download was declined.
     **/
    public static StatusCode CODE_DOWNLOAD_DECLINED = new StatusCode(-2146697960, "Code download declined");

    /**
     * The result is dispatched.
     */
    public static StatusCode RESULT_DISPATCHED = new StatusCode(-2146696704, "Result dispatched");

    /**
     * A protected system file cannot be replaced.
     */
    public static StatusCode CANNOT_REPLACE_SFP_FILE = new StatusCode(-2146696448, "Cannot replace file");

    /**
     * Human-readable text used only by toString(); the numeric value lives in EnumItem.
     */
    private String description;

    /**
     * Private so the static fields above are the only items; each one passes its value to EnumItem
     * when the class is initialised.
     */
    private StatusCode(long value, String description)
    {
        super(value);
        this.description = description;
    }

    /**
     * Looks up the registered item for the given value through Enums.getItem.
     */
    public static StatusCode create(int value)
    {
        // The int value is widened to the long stored by EnumItem, so a negative moniker code such
        // as -2146697214 still matches.
        return (StatusCode)Enums.getItem(StatusCode.class, value);
    }


    /**
     * Formats as "value: description", e.g. "404: Resource not found".
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(getValue());
        buf.append(": ");
        buf.append(description);
        return buf.toString();
    }

}

/*
 * Wraps WinINet exports looked up through a function cache bound to the "wininet" library. Each
 * method resolves an export by name, packs its Java arguments into native Parameter wrappers,
 * invokes it, and turns the result into a boolean, a handle or an exception. An HTTP exchange runs
 * open, then internetConnect on the session handle, then internetOpenRequest on the connection
 * handle, then internetSendRequest, with internetCloseHandle releasing handles afterwards. Cookie
 * and URL-cache helpers are static and reach the same shared instance through getInstance, and
 * cache enumeration runs findFirstUrlCacheEntry, then findNextUrlCacheEntry repeatedly, then
 * findCloseUrlCache.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.UInt32;
import com.jniwrapper.util.EnumItem;
import com.jniwrapper.win32.FunctionName;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.LastErrorException;
import com.jniwrapper.win32.WinFunctionCache;

public class InternetFunctions extends WinFunctionCache {
    /**
     * Created eagerly when the class loads, and the constructor is private, so this is the only
     * instance and both static and instance methods use it.
     */
    private static InternetFunctions instance = new InternetFunctions();

    /**
     * Most methods pass these names to getFunction through toString, internetCloseHandle uses
     * getName, and findCloseUrlCache passes a plain string literal instead.
     */
    private static final FunctionName internetSetOptionName    = new FunctionName("InternetSetOption");
    private static final FunctionName internetOpenName                = new FunctionName("InternetOpen");
    private static final FunctionName internetSetCookieName        = new FunctionName("InternetSetCookie");
    private static final FunctionName internetGetCookieName        = new FunctionName("InternetGetCookie");
    private static final FunctionName internetConnectName        = new FunctionName("InternetConnect");
    private static final FunctionName httpOpenRequestName        = new FunctionName("HttpOpenRequest");
    private static final FunctionName httpQueryInfoName          = new FunctionName("HttpQueryInfo");
    private static final FunctionName httpSendRequestName        = new FunctionName("HttpSendRequest");
    private static final FunctionName deleteUrlCacheEntryName        = new FunctionName("DeleteUrlCacheEntry");
    private static final FunctionName findFirstUrlCacheEntryName        = new FunctionName("FindFirstUrlCacheEntry");
    private static final FunctionName findNextUrlCacheEntryName        = new FunctionName("FindNextUrlCacheEntry");
    private static final FunctionName internetQueryOptionName        = new FunctionName("InternetQueryOption");
    private static final FunctionName internetCloseHandleName        = new FunctionName("InternetCloseHandle");

    private InternetFunctions() {
        super("wininet");
    }

    public static InternetFunctions getInstance() {
        return instance;
    }

    /**
     * A null handle is sent as a null pointer, which WinINet treats as a process-wide setting
     * rather than one tied to a handle. Failure comes back only as false, and no error code is
     * read.
     */
    public boolean internetSetOption(Handle handle, Option option, Pointer buffer, long bufferLen) {
        Function function = getFunction(internetSetOptionName.toString());
        Bool result = new Bool();
        function.invoke(result, new Parameter[] {handle == null ? new Pointer(null, true) : handle, new UInt32(option.getValue()), buffer, new UInt32(bufferLen)});
        return result.getValue();
    }

    public InternetHandle internetConnect(String server, InternetHandle internetHandle, String user, String password) {
        Function function = getInstance().getFunction(internetConnectName.toString());
        InternetHandle handle = new InternetHandle();
        // The native argument order is session handle, server, port 0, user, password, service 3,
        // then zero flags and zero context. A null user or password becomes an empty string, not a
        // null pointer.
        function.invoke(handle, new Parameter[] {internetHandle, new Str(server), new UInt32(0), new Pointer(new Str(user == null ? "" : user)), new Pointer(new Str(password == null ? "" : password)), new UInt32(3), new UInt32(), new UInt32()});
        // A null handle from WinINet raises a RuntimeException with no message, and the native
        // error code is not captured.
        if (handle.isNull())
            throw new RuntimeException(); /* throw conection error */
        return handle;
    }

    public InternetHandle internetOpenRequest(InternetHandle internetHandle) {
        InternetHandle handle = new InternetHandle();
        Function function = getInstance().getFunction(httpOpenRequestName.toString());
        // Always requests GET of "/", with null pointers for version, referrer and accept types,
        // the keep-connection flag (0x400000) and zero context.
        function.invoke(handle, new Parameter[] {internetHandle, new Str("GET"), new Str("/"), new Pointer.Void(), new Pointer.Void(), new Pointer.Void(), new UInt32(4194304/*INTERNET_FLAG_KEEP_CONNECTION*/), new UInt32()});
        if (handle.isNull())
            throw new RuntimeException(); /* throw request error */
        return handle;
    }

    public boolean internetSendRequest(InternetHandle internetHandle) {
        Bool result = new Bool();
        Function function = getInstance().getFunction(httpSendRequestName.toString());
        // Sends the request with no extra headers and no body, using null pointers with zero
        // lengths.
        function.invoke(result, new Parameter[] {internetHandle, new Pointer.Void(), new UInt32(), new Pointer.Void(), new UInt32()});
        return result.getValue();
    }

    public InternetHandle open(long accessType) {
        // Same as the full overload with no proxy, no bypass list and zero flags.
        return open(accessType, null, null, 0);
    }

    public InternetHandle open(long accessType, String proxyName, String proxyBypass, long flags) {
        InternetHandle handle = new InternetHandle();
        Function function = getFunction(internetOpenName.toString());
        // The agent string is fixed, and a null proxy name or bypass list is passed as a null
        // pointer rather than an empty string.
        function.invoke(handle, new Parameter[] {
            new Str("jexplorer"),
            new UInt32(accessType),
            proxyName == null ? new Pointer(null, true) : new Pointer(new Str(proxyName)),
            proxyBypass == null ? new Pointer(null, true) : new Pointer(new Str(proxyBypass)),
            new UInt32(flags)
        });
        if (handle.isNull())
            throw new RuntimeException("Can't open");
        return handle;
    }

    public static void setCookie(String url, String name, String value) {
        if (url == null)
            throw new IllegalArgumentException("url argument cannot be null.");
        if (value == null)
            throw new IllegalArgumentException("value argument cannot be null");
        IntBool result = new IntBool();
        // The value returned by invoke is handed to LastErrorException as the error code whenever
        // the IntBool result is false. A null name is passed as a null pointer, while url and
        // value must be present.
        long err = getInstance().getFunction(internetSetCookieName.toString()).invoke(result, new Parameter[] {new Str(url), name == null ? new Pointer(null, true) : new Str(name), new Str(value)});
        if (!result.getBooleanValue())
            throw new LastErrorException(err);
    }

    public static String getCookie(String url) {
        if (url == null)
            throw new IllegalArgumentException("url argument cannot be null.");
        IntBool result = new IntBool();
        UInt32 bufferSize = new UInt32();
        Function function = getInstance().getFunction(internetGetCookieName.toString());
        // The first call passes a null data buffer so WinINet only writes the size it needs into
        // bufferSize. For example, a 40-unit cookie makes the call fail with 122 and leaves
        // bufferSize at 40.
        long err = function.invoke(result, new Parameter[] {new Str(url), new Pointer(null, true), new Pointer(null, true), new Pointer(bufferSize)});
        if (!result.getBooleanValue()) {
            if (err == 259L) // ERROR_NO_MORE_ITEMS: no cookie for the specified URL
                return null;
            else if (err != 122L) // ERROR_INSUFFICIENT_BUFFER
                throw new LastErrorException(err);
        }
        // The buffer is sized from whatever the first call wrote, so in the example a Str of 40 is
        // allocated and the second call fills it using the same bufferSize pointer.
        Str cookie = new Str((int)bufferSize.getValue());
        err = function.invoke(result, new Parameter[] {new Str(url), new Pointer(null, true), new Pointer(cookie), new Pointer(bufferSize)});
        if (!result.getBooleanValue())
            throw new LastErrorException(err);
        return cookie.getValue();
    }

    public static boolean deleteUrlChashEntry(String url) {
        Function function = getInstance().getFunction(deleteUrlCacheEntryName.toString());
        Bool result = new Bool();
        // Returns false on failure without reading an error code.
        function.invoke(result, new Parameter[] {new Pointer(new Str(url))});
        return result.getValue();
    }

    public static Handle findFirstUrlCacheEntry(String sourceUrlName, InternetCacheEntryInfo entryInfo, UInt32 infoSize) {
        Handle handle = new Handle();
        Function function = getInstance().getFunction(findFirstUrlCacheEntryName.toString());
        // entryInfo is passed out-only and infoSize in and out, so the caller supplies the
        // capacity and WinINet writes back the size used. A handle that comes back here must later
        // be released with findCloseUrlCache.
        long err = function.invoke(handle, new Parameter[] {new Pointer(null, true), new Pointer.OutOnly(entryInfo), new Pointer(infoSize)});
        if (handle.isNull())
            throw new LastErrorException(err);
        return handle;
    }

    public static boolean findNextUrlCacheEntry(Handle handle, InternetCacheEntryInfo entryInfo, UInt32 infoSize) {
        Bool result = new Bool();
        Function function = getInstance().getFunction(findNextUrlCacheEntryName.toString());
        long err = function.invoke(result, new Parameter[] {handle, new Pointer.OutOnly(entryInfo), new Pointer(infoSize)});
        // Because a false result throws, this method returns true whenever it returns normally,
        // and the end of the enumeration reaches the caller as a LastErrorException.
        if (!result.getValue())
            throw new LastErrorException(err);
        return result.getValue();
    }

    public static boolean findCloseUrlCache(Handle handle) {
        Bool result = new Bool();
        Function function = getInstance().getFunction("FindCloseUrlCache");
        function.invoke(result, new Parameter[] {handle});
        return result.getValue();
    }

    public boolean internetQueryOption(InternetHandle internetHandle, Option option, Pointer buffer, long bufferLen) {
        Function function = getFunction(internetQueryOptionName.toString());
        Bool result = new Bool();
        UInt32 infoSize = new UInt32(bufferLen);
        // The buffer length goes in through a pointer, and the size WinINet writes back stays in
        // the local infoSize and is not passed on. A null handle is sent as a null pointer.
        function.invoke(result, new Parameter[] {internetHandle == null ? new Pointer(null, true) : internetHandle, new UInt32(option.getValue()), buffer, new Pointer(infoSize)});
        return result.getValue();
    }

    public boolean internetCloseHandle(InternetHandle hinet) {
        Function function = getFunction(internetCloseHandleName.getName());
        Bool result = new Bool();
        // Meant for handles produced by open, internetConnect or internetOpenRequest, and passes
        // the single handle as the only argument.
        function.invoke(result, hinet);
        return result.getValue();
    }

    /**
     * Numeric codes meant for the accessType argument of open, which takes the raw long value.
     */
    public static class AccessType extends EnumItem {
        public static AccessType INTERNET_OPEN_TYPE_PRECONFIG                    = new AccessType(0);
        public static AccessType INTERNET_OPEN_TYPE_DIRECT                    = new AccessType(1);
        public static AccessType INTERNET_OPEN_TYPE_PROXY                    = new AccessType(3);
        public static AccessType INTERNET_OPEN_TYPE_PRECONFIG_WITH_NO_AUTOPROXY    = new AccessType(4);

        public AccessType(int value) {
            super(value);
        }
    }

    /**
     * Codes passed to internetSetOption and internetQueryOption through getValue. The list is not
     * in numeric order.
     */
    public static class Option extends EnumItem {
        public static Option INTERNET_OPTION_USERNAME                = new Option(28);
        public static Option INTERNET_OPTION_PASSWORD                = new Option(29);
        public static Option INTERNET_OPTION_REFRESH                = new Option(37);
        public static Option INTERNET_OPTION_PROXY                = new Option(38);
        public static Option END_BROWSER_SESSION                = new Option(42);
        public static Option INTERNET_OPTION_PROXY_USERNAME            = new Option(43);
        public static Option INTERNET_OPTION_PROXY_PASSWORD            = new Option(44);
        public static Option INTERNET_OPTION_PER_CONNECTION_OPTION    = new Option(75);
        public static Option INTERNET_OPTION_SECURITY_FLAGS             = new Option(31);
        public static Option INTERNET_OPTION_USER_AGENT = new Option(41);

        public Option(long value) {
            super(value);
        }
    }
}

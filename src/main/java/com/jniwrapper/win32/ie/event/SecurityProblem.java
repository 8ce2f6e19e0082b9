package com.jniwrapper.win32.ie.event;

/**
 * The SecurityProblem class represents different security problems reported from IE control while loading web resources.
 * Every security problem is identified by its status code.
 */
public class SecurityProblem
{
    /**
     * Raw status code reported for the problem; it alone defines identity, equality and the string
     * form.
     */
    private final long code;

    public SecurityProblem(long code)
    {
        this.code = code;
    }

    /**
     * Checks, whether security problem has INVALID_CERTIFICATE type.
     *
     * @return true, if the security problem has INVALID_CERTIFICATE type, otherwise - false.
     */
    public boolean isInvalidCertificate()
    {
        // Each predicate compares against one fixed code, so at most one of them is true for a
        // given instance.
        return code == 12045;
    }

    /**
     * Checks, whether security problem has INVALID_CERTIFICATE_NAME type.
     *
     * @return true, if the security problem has INVALID_CERTIFICATE_NAME type, otherwise - false.
     */
    public boolean isInvalidCertificateName()
    {
        return code == 12038;
    }

    /**
     * Checks, whether security problem has INVALID_CERTIFICATE_DATE type.
     *
     * @return true, if the security problem has INVALID_CERTIFICATE_DATE type, otherwise - false.
     */
    public boolean isInvalidCertificateDate()
    {
        return code == 12037;
    }

    /**
     * Checks, whether security problem has MOVING_FROM_HTTP_TO_HTTPS type.
     *
     * @return true, if the security problem has MOVING_FROM_HTTP_TO_HTTPS type, otherwise - false.
     */
    public boolean isMovingFromHttpToHttps()
    {
        return code == 12039;
    }

    /**
     * Checks, whether security problem has MOVING_FROM_HTTPS_TO_HTTP type.
     *
     * @return true, if the security problem has MOVING_FROM_HTTPS_TO_HTTP type, otherwise - false.
     */
    public boolean isMovingFromHttpsToHttp()
    {
        return code == 12040;
    }

    /**
     * Checks, whether security problem has CONFIRM_ADDING_SECURITY_CERTIFICATE type.
     *
     * @return true, if the security problem has CONFIRM_ADDING_SECURITY_CERTIFICATE type, otherwise - false.
     */
    public boolean isConfirmationRequired()
    {
        return code == 12168;
    }

    /**
     * Checks, whether security problem has SERVER_AUTHENTICATION_REQUIRED type.
     *
     * @return true, if the security problem has SERVER_AUTHENTICATION_REQUIRED type, otherwise - false.
     */
    public boolean isAuthenticationRequired()
    {
        return code == 12044;
    }


    /**
     * Truncates the long to int; codes equal under equals() always give the same hash, so the
     * equals/hashCode contract holds.
     */
    public int hashCode()
    {
        return (int)code;
    }

    public boolean equals(Object o)
    {
        // Equal only to another SecurityProblem with the same code; subclasses also compare by
        // code.
        return o instanceof SecurityProblem && ((SecurityProblem)o).code == code;
    }

    public String toString()
    {
        // Yields just the decimal code, e.g. 12045 becomes "12045".
        return "" + code;
    }
}

/*
 * Wraps a single int status in a public mutable field, set at construction.
 */
package com.dorrivik.wlxs.Bean;

public class ConnectSuccess
{
    public int status = 0;

    public ConnectSuccess(int status)
    {
        this.status = status;
    }

}

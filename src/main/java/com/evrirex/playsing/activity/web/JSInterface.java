/*
 * A one-method contract that receives a name string through register.
 */
package com.evrirex.playsing.activity.web;

public interface JSInterface {
    void register(String name);
}

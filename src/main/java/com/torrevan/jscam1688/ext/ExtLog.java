/*
 * Static shortcuts forwarding a message to LogExtImpl.INSTANCE's logDebug or logError with a fixed
 * first argument.
 */
package com.torrevan.jscam1688.ext;

public class ExtLog {
    public static void logDebug(Object message){
        LogExtImpl.INSTANCE.logDebug("",message);
    }
    public static void logError(Object message){
        LogExtImpl.INSTANCE.logError("",message);
    }
}

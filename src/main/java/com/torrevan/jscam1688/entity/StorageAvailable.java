/*
 * One availability flag, false from the constructor and kept when a response omits it.
 */
package com.torrevan.jscam1688.entity;

public class StorageAvailable {
    public boolean available  ;

    public  StorageAvailable(){
        this.available = false ;
    }
}

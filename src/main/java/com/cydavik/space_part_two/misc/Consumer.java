/*
 * Abstract callback that receives one value of type T through accept.
 */
package com.cydavik.space_part_two.misc;

public abstract class Consumer<T> {
    public abstract void accept(T t);
}

/*
 * Callback interface that receives a named signal with a string payload.
 */
package com.cydavik.space_part_two.misc;

public interface PlatformListener {
	public void trigger(String signal, String data);
}

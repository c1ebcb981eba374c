/*
 * Converts a string of hex digit pairs into a byte array, one byte per two characters, high digit
 * first.
 */
package com.valvaria.oink;

public class HexUtils {
  
  public static byte[] hexToBytes(String hex) {
    final int len = hex.length();
    assert len % 2 == 0;
    byte[] bytes = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
        bytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
    }
    return bytes;
  }
}

/*
 * An IOException subtype that carries only the message given at construction.
 */
package com.cysano.framework.base64;

import java.io.IOException;

public class CEFormatException extends IOException {
  public CEFormatException (String s) { super (s); }
}

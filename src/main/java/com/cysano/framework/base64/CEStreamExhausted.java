/*
 * A message-less IOException subtype that callers can catch on its own.
 */
package com.cysano.framework.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}

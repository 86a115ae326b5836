package com.dorlavia.srmi;

import java.io.Serializable;

/**
 * What the SRMI client sends: a call.
 */
public interface SrmiObject extends Serializable {
}

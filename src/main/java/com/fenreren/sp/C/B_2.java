package com.fenreren.sp.C;

import com.fenreren.sp.server.B;

/**
 * The options that the shielded-plug server holds.
 */
public class B_2 extends B {
}

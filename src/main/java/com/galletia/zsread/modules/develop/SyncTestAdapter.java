package com.galletia.zsread.modules.develop;

import s0.r_2;

/**
 * Declares no members of its own; all behaviour comes from r_2.
 */
public final class SyncTestAdapter extends r_2 {
}

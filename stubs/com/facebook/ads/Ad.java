package com.facebook.ads;

/** Stand-in for Facebook Audience Network: what its listeners receive. */
public interface Ad {
}

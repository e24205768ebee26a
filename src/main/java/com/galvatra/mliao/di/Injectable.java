package com.galvatra.mliao.di;

/**
 * Marks an activity or fragment whose fields are injected by Dagger.
 */
public interface Injectable {
}

/*
 * Supplies GsonSerializer instances through Dagger's Factory. create() always returns one shared
 * factory held in a lazily initialised holder class, while get() and newInstance() build a new
 * serializer on every call.
 */
package com.eldatia.lib2.common.networking.serialization;

import dagger.internal.Factory;

public final class GsonSerializer_Factory implements Factory<GsonSerializer> {
  @Override
  public GsonSerializer get() {
    return newInstance();
  }

  public static GsonSerializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GsonSerializer newInstance() {
    return new GsonSerializer();
  }

  private static final class InstanceHolder {
    private static final GsonSerializer_Factory INSTANCE = new GsonSerializer_Factory();
  }
}

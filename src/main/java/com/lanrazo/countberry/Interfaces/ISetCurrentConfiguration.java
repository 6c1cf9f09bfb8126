/*
 * Single callback that receives the newly selected configuration as a String.
 */
package com.lanrazo.countberry.Interfaces;

public interface ISetCurrentConfiguration {
  void onSetCurrentConfiguration(String newConfigurationSelect);
}

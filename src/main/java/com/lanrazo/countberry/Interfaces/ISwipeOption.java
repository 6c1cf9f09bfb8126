package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.Configuration;

/**
 * Single callback receiving the Configuration chosen for deletion.
 */
public interface ISwipeOption {
  void DeleteConfiguration(Configuration configurationToDelete);
}

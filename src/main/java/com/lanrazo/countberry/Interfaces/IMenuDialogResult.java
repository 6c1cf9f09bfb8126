/*
 * Four pick callbacks, one per entity: origin, variety, configuration, and a Material passed as
 * the SKU choice. Each receives the newly chosen entity.
 */
package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Entity.Variety;

public interface IMenuDialogResult {
  void onNewOriginPicked(Origin newOrigin);
  void onNewVarietyPicked(Variety newVariety);
  void onNewConfigurationPicked(Configuration newConfiguration);
  void onNewSkuPicked(Material newMaterial);
}

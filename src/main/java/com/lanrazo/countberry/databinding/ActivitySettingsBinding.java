/*
 * Gives typed access to the 39 views of the activity_settings layout under a CoordinatorLayout
 * root: TextInputEditText fields, CheckBoxes, RadioButtons and two RadioGroups. Callers get an
 * instance only through inflate or bind, and inflate builds the tree and then delegates to bind.
 * bind searches for each view in the same order the fields are declared, keeping the current ID in
 * one local. The first missing view ends the search with a NullPointerException naming it. When
 * every lookup succeeds, the private constructor fills all fields, which are final and never
 * change afterwards.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lanrazo.countberry.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The TextInputEditText fields, this one included, return their contents as Editable text from
   * getText. Any number typed into them has to be parsed by the caller.
   */
  @NonNull
  public final TextInputEditText alertDuration;

  /**
   * The CheckBox fields expose their state through isChecked and setChecked. This class never
   * reads or sets that state itself.
   */
  @NonNull
  public final CheckBox alertSaveCorrect;

  @NonNull
  public final CheckBox alertSaveOver;

  @NonNull
  public final CheckBox alertSaveRepeated;

  @NonNull
  public final CheckBox alertSaveUnder;

  @NonNull
  public final TextInputEditText apiUrl;

  @NonNull
  public final CheckBox autoSelectPackaging;

  @NonNull
  public final CheckBox autoTare;

  @NonNull
  public final CheckBox automaticTurn;

  /**
   * bind references R.id.automatickLock with exactly this spelling, so the layout must declare
   * that ID or the class will not compile.
   */
  @NonNull
  public final CheckBox automatickLock;

  @NonNull
  public final CheckBox blockingTable;

  /**
   * btnSave is typed RadioButton, not Button. The layout must declare a RadioButton or a subclass
   * with this ID, or bind throws ClassCastException.
   */
  @NonNull
  public final RadioButton btnSave;

  @NonNull
  public final CheckBox chPackagingDetector;

  @NonNull
  public final TextInputEditText etZone;

  @NonNull
  public final TextInputEditText maxWeightThreshold;

  @NonNull
  public final TextInputEditText minBerry;

  @NonNull
  public final TextInputEditText minTimeBetweenWeights;

  @NonNull
  public final TextInputEditText minWeighingTime;

  @NonNull
  public final TextInputEditText minWeightThreshold;

  @NonNull
  public final TextInputEditText networkInterface;

  /**
   * optFast and optStandard are held only as buttons. Which RadioGroup, if any, contains them is
   * set by the layout and is not checked here.
   */
  @NonNull
  public final RadioButton optFast;

  @NonNull
  public final RadioButton optStandard;

  @NonNull
  public final CheckBox packingEdition;

  @NonNull
  public final CheckBox requestMaxAllowedBoxes;

  @NonNull
  public final CheckBox requestOperator;

  @NonNull
  public final CheckBox requestWorkDay;

  @NonNull
  public final CheckBox saveOnStableWeight;

  @NonNull
  public final CheckBox saveOnWrongWeight;

  @NonNull
  public final CheckBox saveRepeatedWeight;

  @NonNull
  public final TextInputEditText saveWeightThreshold;

  /**
   * savingSource and screenStyle are RadioGroups, so the selected option can be read with
   * getCheckedRadioButtonId. It returns -1 when no button in the group is checked.
   */
  @NonNull
  public final RadioGroup savingSource;

  @NonNull
  public final RadioButton screenOne;

  @NonNull
  public final RadioGroup screenStyle;

  @NonNull
  public final RadioButton screenThree;

  @NonNull
  public final RadioButton screenTwo;

  @NonNull
  public final TextInputEditText serialBaud;

  @NonNull
  public final TextInputEditText serialPort;

  @NonNull
  public final CheckBox showTareButton;

  @NonNull
  public final TextInputEditText stableCounter;

  /**
   * Private, so instances come only from bind, which passes 40 arguments in exactly this order.
   * Many parameters share the same type, so swapping two CheckBox or two TextInputEditText
   * arguments would still compile but would wire the wrong views to the fields.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText alertDuration, @NonNull CheckBox alertSaveCorrect,
      @NonNull CheckBox alertSaveOver, @NonNull CheckBox alertSaveRepeated,
      @NonNull CheckBox alertSaveUnder, @NonNull TextInputEditText apiUrl,
      @NonNull CheckBox autoSelectPackaging, @NonNull CheckBox autoTare,
      @NonNull CheckBox automaticTurn, @NonNull CheckBox automatickLock,
      @NonNull CheckBox blockingTable, @NonNull RadioButton btnSave,
      @NonNull CheckBox chPackagingDetector, @NonNull TextInputEditText etZone,
      @NonNull TextInputEditText maxWeightThreshold, @NonNull TextInputEditText minBerry,
      @NonNull TextInputEditText minTimeBetweenWeights,
      @NonNull TextInputEditText minWeighingTime,
      @NonNull TextInputEditText minWeightThreshold, @NonNull TextInputEditText networkInterface,
      @NonNull RadioButton optFast, @NonNull RadioButton optStandard,
      @NonNull CheckBox packingEdition, @NonNull CheckBox requestMaxAllowedBoxes,
      @NonNull CheckBox requestOperator, @NonNull CheckBox requestWorkDay,
      @NonNull CheckBox saveOnStableWeight, @NonNull CheckBox saveOnWrongWeight,
      @NonNull CheckBox saveRepeatedWeight, @NonNull TextInputEditText saveWeightThreshold,
      @NonNull RadioGroup savingSource, @NonNull RadioButton screenOne,
      @NonNull RadioGroup screenStyle, @NonNull RadioButton screenThree,
      @NonNull RadioButton screenTwo, @NonNull TextInputEditText serialBaud,
      @NonNull TextInputEditText serialPort, @NonNull CheckBox showTareButton,
      @NonNull TextInputEditText stableCounter) {
    this.rootView = rootView;
    this.alertDuration = alertDuration;
    this.alertSaveCorrect = alertSaveCorrect;
    this.alertSaveOver = alertSaveOver;
    this.alertSaveRepeated = alertSaveRepeated;
    this.alertSaveUnder = alertSaveUnder;
    this.apiUrl = apiUrl;
    this.autoSelectPackaging = autoSelectPackaging;
    this.autoTare = autoTare;
    this.automaticTurn = automaticTurn;
    this.automatickLock = automatickLock;
    this.blockingTable = blockingTable;
    this.btnSave = btnSave;
    this.chPackagingDetector = chPackagingDetector;
    this.etZone = etZone;
    this.maxWeightThreshold = maxWeightThreshold;
    this.minBerry = minBerry;
    this.minTimeBetweenWeights = minTimeBetweenWeights;
    this.minWeighingTime = minWeighingTime;
    this.minWeightThreshold = minWeightThreshold;
    this.networkInterface = networkInterface;
    this.optFast = optFast;
    this.optStandard = optStandard;
    this.packingEdition = packingEdition;
    this.requestMaxAllowedBoxes = requestMaxAllowedBoxes;
    this.requestOperator = requestOperator;
    this.requestWorkDay = requestWorkDay;
    this.saveOnStableWeight = saveOnStableWeight;
    this.saveOnWrongWeight = saveOnWrongWeight;
    this.saveRepeatedWeight = saveRepeatedWeight;
    this.saveWeightThreshold = saveWeightThreshold;
    this.savingSource = savingSource;
    this.screenOne = screenOne;
    this.screenStyle = screenStyle;
    this.screenThree = screenThree;
    this.screenTwo = screenTwo;
    this.serialBaud = serialBaud;
    this.serialPort = serialPort;
    this.showTareButton = showTareButton;
    this.stableCounter = stableCounter;
  }

  /**
   * The override narrows ViewBinding's View return type, so callers get the CoordinatorLayout
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so no container supplies layout parameters to the inflated
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater but the root is never attached there, so parent only shapes
    // the root's layout parameters. Attachment, when requested, happens separately through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout that is missing a view throws after the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the last
    // ID once a break exits.
    int id;
    // The labeled block is the single exit for all 39 failure cases. Each null result breaks out
    // of it, skipping the constructor call and falling through to the error path.
    missingId: {
      // Each ID is stored before its lookup, never after, so on a break id already names the view
      // that was not found.
      id = R.id.alertDuration;
      TextInputEditText alertDuration = ViewBindings.findChildViewById(rootView, id);
      if (alertDuration == null) {
        break missingId;
      }

      id = R.id.alertSaveCorrect;
      CheckBox alertSaveCorrect = ViewBindings.findChildViewById(rootView, id);
      if (alertSaveCorrect == null) {
        break missingId;
      }

      id = R.id.alertSaveOver;
      CheckBox alertSaveOver = ViewBindings.findChildViewById(rootView, id);
      if (alertSaveOver == null) {
        break missingId;
      }

      id = R.id.alertSaveRepeated;
      CheckBox alertSaveRepeated = ViewBindings.findChildViewById(rootView, id);
      if (alertSaveRepeated == null) {
        break missingId;
      }

      id = R.id.alertSaveUnder;
      CheckBox alertSaveUnder = ViewBindings.findChildViewById(rootView, id);
      if (alertSaveUnder == null) {
        break missingId;
      }

      id = R.id.apiUrl;
      TextInputEditText apiUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiUrl == null) {
        break missingId;
      }

      id = R.id.autoSelectPackaging;
      CheckBox autoSelectPackaging = ViewBindings.findChildViewById(rootView, id);
      if (autoSelectPackaging == null) {
        break missingId;
      }

      id = R.id.autoTare;
      CheckBox autoTare = ViewBindings.findChildViewById(rootView, id);
      if (autoTare == null) {
        break missingId;
      }

      id = R.id.automaticTurn;
      CheckBox automaticTurn = ViewBindings.findChildViewById(rootView, id);
      if (automaticTurn == null) {
        break missingId;
      }

      id = R.id.automatickLock;
      CheckBox automatickLock = ViewBindings.findChildViewById(rootView, id);
      if (automatickLock == null) {
        break missingId;
      }

      id = R.id.blockingTable;
      CheckBox blockingTable = ViewBindings.findChildViewById(rootView, id);
      if (blockingTable == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this ID that is not a RadioButton throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      id = R.id.btnSave;
      RadioButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chPackagingDetector;
      CheckBox chPackagingDetector = ViewBindings.findChildViewById(rootView, id);
      if (chPackagingDetector == null) {
        break missingId;
      }

      id = R.id.etZone;
      TextInputEditText etZone = ViewBindings.findChildViewById(rootView, id);
      if (etZone == null) {
        break missingId;
      }

      id = R.id.maxWeightThreshold;
      TextInputEditText maxWeightThreshold = ViewBindings.findChildViewById(rootView, id);
      if (maxWeightThreshold == null) {
        break missingId;
      }

      id = R.id.minBerry;
      TextInputEditText minBerry = ViewBindings.findChildViewById(rootView, id);
      if (minBerry == null) {
        break missingId;
      }

      id = R.id.minTimeBetweenWeights;
      TextInputEditText minTimeBetweenWeights = ViewBindings.findChildViewById(rootView, id);
      if (minTimeBetweenWeights == null) {
        break missingId;
      }

      id = R.id.minWeighingTime;
      TextInputEditText minWeighingTime = ViewBindings.findChildViewById(rootView, id);
      if (minWeighingTime == null) {
        break missingId;
      }

      id = R.id.minWeightThreshold;
      TextInputEditText minWeightThreshold = ViewBindings.findChildViewById(rootView, id);
      if (minWeightThreshold == null) {
        break missingId;
      }

      id = R.id.networkInterface;
      TextInputEditText networkInterface = ViewBindings.findChildViewById(rootView, id);
      if (networkInterface == null) {
        break missingId;
      }

      // Checks run strictly in sequence. If both optFast and optStandard are absent, only optFast
      // is reported, because the search stops at the first null.
      id = R.id.optFast;
      RadioButton optFast = ViewBindings.findChildViewById(rootView, id);
      if (optFast == null) {
        break missingId;
      }

      id = R.id.optStandard;
      RadioButton optStandard = ViewBindings.findChildViewById(rootView, id);
      if (optStandard == null) {
        break missingId;
      }

      id = R.id.packingEdition;
      CheckBox packingEdition = ViewBindings.findChildViewById(rootView, id);
      if (packingEdition == null) {
        break missingId;
      }

      id = R.id.requestMaxAllowedBoxes;
      CheckBox requestMaxAllowedBoxes = ViewBindings.findChildViewById(rootView, id);
      if (requestMaxAllowedBoxes == null) {
        break missingId;
      }

      id = R.id.requestOperator;
      CheckBox requestOperator = ViewBindings.findChildViewById(rootView, id);
      if (requestOperator == null) {
        break missingId;
      }

      id = R.id.requestWorkDay;
      CheckBox requestWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (requestWorkDay == null) {
        break missingId;
      }

      id = R.id.saveOnStableWeight;
      CheckBox saveOnStableWeight = ViewBindings.findChildViewById(rootView, id);
      if (saveOnStableWeight == null) {
        break missingId;
      }

      id = R.id.saveOnWrongWeight;
      CheckBox saveOnWrongWeight = ViewBindings.findChildViewById(rootView, id);
      if (saveOnWrongWeight == null) {
        break missingId;
      }

      id = R.id.saveRepeatedWeight;
      CheckBox saveRepeatedWeight = ViewBindings.findChildViewById(rootView, id);
      if (saveRepeatedWeight == null) {
        break missingId;
      }

      id = R.id.saveWeightThreshold;
      TextInputEditText saveWeightThreshold = ViewBindings.findChildViewById(rootView, id);
      if (saveWeightThreshold == null) {
        break missingId;
      }

      // Finding a RadioGroup says nothing about its buttons. screenOne, screenTwo and screenThree
      // are each looked up on their own, screenOne before screenStyle and the other two after it.
      id = R.id.savingSource;
      RadioGroup savingSource = ViewBindings.findChildViewById(rootView, id);
      if (savingSource == null) {
        break missingId;
      }

      id = R.id.screenOne;
      RadioButton screenOne = ViewBindings.findChildViewById(rootView, id);
      if (screenOne == null) {
        break missingId;
      }

      id = R.id.screenStyle;
      RadioGroup screenStyle = ViewBindings.findChildViewById(rootView, id);
      if (screenStyle == null) {
        break missingId;
      }

      id = R.id.screenThree;
      RadioButton screenThree = ViewBindings.findChildViewById(rootView, id);
      if (screenThree == null) {
        break missingId;
      }

      id = R.id.screenTwo;
      RadioButton screenTwo = ViewBindings.findChildViewById(rootView, id);
      if (screenTwo == null) {
        break missingId;
      }

      id = R.id.serialBaud;
      TextInputEditText serialBaud = ViewBindings.findChildViewById(rootView, id);
      if (serialBaud == null) {
        break missingId;
      }

      id = R.id.serialPort;
      TextInputEditText serialPort = ViewBindings.findChildViewById(rootView, id);
      if (serialPort == null) {
        break missingId;
      }

      id = R.id.showTareButton;
      CheckBox showTareButton = ViewBindings.findChildViewById(rootView, id);
      if (showTareButton == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 39 views were found and none of the
      // constructor's arguments is null.
      id = R.id.stableCounter;
      TextInputEditText stableCounter = ViewBindings.findChildViewById(rootView, id);
      if (stableCounter == null) {
        break missingId;
      }

      // The cast assumes the root itself is a CoordinatorLayout. Any other root type throws
      // ClassCastException here, after every child lookup has passed.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, alertDuration,
          alertSaveCorrect, alertSaveOver, alertSaveRepeated, alertSaveUnder, apiUrl,
          autoSelectPackaging, autoTare, automaticTurn, automatickLock, blockingTable, btnSave,
          chPackagingDetector, etZone, maxWeightThreshold, minBerry, minTimeBetweenWeights,
          minWeighingTime, minWeightThreshold, networkInterface, optFast, optStandard,
          packingEdition, requestMaxAllowedBoxes, requestOperator, requestWorkDay, saveOnStableWeight,
          saveOnWrongWeight, saveRepeatedWeight, saveWeightThreshold, savingSource, screenOne,
          screenStyle, screenThree, screenTwo, serialBaud, serialPort, showTareButton,
          stableCounter);
    }
    // getResourceName returns the full "package:type/name" form, for example
    // "com.lanrazo.countberry:id/apiUrl" when apiUrl is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException even though nothing was dereferenced.
    // Code that wants to catch layout mismatches from bind or inflate must catch this type. For
    // example, with only stableCounter absent, 38 lookups succeed before this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

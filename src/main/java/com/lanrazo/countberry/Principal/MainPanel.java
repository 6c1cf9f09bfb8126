/*
 * Binds the activity's views by id and gives the activity methods to show scale readings, status
 * messages, configuration details, operator data and production counters. initViewComponents has
 * to run once after the layout is set, because several update methods use labels it fetched
 * without checking for null. Counts for the logged-in operator live in one OperatorProduction;
 * each count update redraws a pie chart and recomputes three percentage labels. The turn-type,
 * variety and line spinners are filled asynchronously through a static Volley queue shared by all
 * panels, with SQLite data or static lists used when a request fails. The static DATE_TURN and
 * TYPE_TURN_ID hand the chosen turn date and turn type to other code.
 */
package com.lanrazo.countberry.Principal;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.snackbar.Snackbar;
import com.lanrazo.countberry.Adapters.ConfigurationAdapter;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.Line;
import com.lanrazo.countberry.Entity.OperatorProduction;
import com.lanrazo.countberry.Entity.TypeTurn;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Helpers.SwipeHelper;
import com.lanrazo.countberry.Interfaces.IEditConfigurationDialogResult;
import com.lanrazo.countberry.Interfaces.IEditThreshDialogResult;
import com.lanrazo.countberry.Interfaces.ISaveButton;
import com.lanrazo.countberry.Interfaces.ISetCurrentConfiguration;
import com.lanrazo.countberry.Interfaces.IShowLoginDialog;
import com.lanrazo.countberry.Interfaces.IShowMenuDialog;
import com.lanrazo.countberry.Interfaces.IShowSettings;
import com.lanrazo.countberry.Interfaces.ISwipeOption;
import com.lanrazo.countberry.Interfaces.ITareButton;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.LineHttpCallback;
import com.lanrazo.countberry.Repository.TypeTurnHttpCallback;
import com.lanrazo.countberry.Repository.VarietyHttpCallbackHttp;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.ColorUtils;
import com.lanrazo.countberry.Utils.WeightUtils;
import com.lanrazo.countberry.Values.StringValue;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainPanel {
    /**
     * Chosen turn date as "dd/MM/yyyy". Static, so it is shared by every panel. It is written by
     * LocalFormatNoTime, when the date label is first bound, and by updateDate, after a pick in
     * the dialog.
     */
    public static String DATE_TURN;
    /**
     * Id of the selected turn type. The spinner listener takes it from _typeTurns when that list
     * was loaded, and otherwise uses the 1-based spinner position.
     */
    public static int TYPE_TURN_ID;
    private final ArrayList<AppCompatButton> jbConfigNames = new ArrayList<>();
    private final ArrayList<AppCompatButton> jbConfigCircles = new ArrayList<>();
    private final ArrayList<AppCompatButton> jbConfigIcons = new ArrayList<>();
    /**
     * Blinks the login button background while no operator is set. It is ended before every name
     * update, so two animations never run on the button at once.
     */
    ValueAnimator colorAnimator;
    private TextView lbSpeciesName;
    private Snackbar snackBar;
    private TextView textVariety;
    private TextView lbTitle;
    private TextView textTypeTurn;
    private TextView lbMainMessage;
    private ImageView lbOkImage;
    private ImageView lbTakeOffImage;
    private ImageView lbTackOnImage;
    private ImageView lbDoneImage;
    private TextView lbMainWeight;
    private TextView lbProduction;
    private TextView lbAvailableBoxes;
    private TextView lbLastWeight;
    private TextView lbWorkDay;
    private TextView lbErrorMessage;
    private TextView lbWeightUnit;
    private TextView lbLastServerSyncMessage;
    private TextView lbDescription;
    private TextView lbRange;
    private TextView lblRangeMinTitle;
    private TextView lblRangeMaxTitle;
    private AppCompatButton btnThresh;
    private TextView lbMinRange;
    private TextView lbMaxRange;
    private TextView lbBerrySize;
    private TextView lbVariety;
    private TextView titleVariety;
    private TextView lbSku;
    private TextView lbDateTurn;
    private TextView lbOrigin;
    private TextView lbOperator;
    private TextView lbDniOperator;
    private AppCompatButton jButtonLogin;
    private TextView lbBerryAverageWeightLabel;
    private TextView lbBerryAverageWeightValue;
    private TextView jtChatMessage;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout llBackground;
    private ImageView lbQrCode;
    private Spinner spVariety;
    private Spinner spTypeTurn;
    private LinearLayout llDateAndTypeTurn;
    private ProgressBar jProgressBar;
    private LinearLayout _rightContainer;
    private LinearLayout _rightTitleContainer;
    private LinearLayout _leftContainer;
    private LinearLayout _leftTitleContainer;
    private AppCompatImageButton jButtonClose;
    private AppCompatButton jButtonSetting;
    private View _container_home_right;
    private View _container_home_right2;

    private Spinner spLine;
    private View _container_home_left;
    /**
     * The color currently applied to lbMainWeight. The setColor* methods compare against it so
     * they only call setTextColor on a real change. updateWeightLabelContent uses it to restore
     * the normal color after a negative reading turned the text red.
     */
    private int _weightTextColor;
    private TextView lbCorrectWeight, lbUnderWeight, lbOverWeight,lbRanking1,
            lbRanking2, lbRanking3, lbRanking4, lbRanking5;
    private PieChart pieChart;
    /**
     * Production counts that feed the pie chart and the percentage labels. It is created on the
     * first updateLb* call when absent, or replaced whole through
     * setDataPeiChart(OperatorProduction).
     */
    private OperatorProduction dataPeiChart;
    /**
     * Pie slices reused across redraws. clearDataPieChart empties the list before each rebuild, so
     * the chart never holds more than the four current slices.
     */
    private ArrayList<PieEntry> weights = new ArrayList<>();
    private Activity _activity;
    /**
     * The spinner adapters below are built from names taken from these lists, in the same order. A
     * spinner position is therefore used directly as an index into the matching list.
     */
    private List<TypeTurn> _typeTurns = new ArrayList<>();
    private List<Variety> _varieties = new ArrayList<>();
    private ConfigurationAdapter _configurationAdapter;
    /**
     * Static, so the request queue outlives any single panel and every instance reuses it.
     */
    private static RequestQueue requestQueue;
    private List<Line> _lines = new ArrayList<>();
    private TextView titleOrigin;
    private TextView titleLine;
    // Date shown in the turn date picker, today by default.
    private Calendar calendar = Calendar.getInstance();
    /**
     * Initial picker date, split into parts. The month is zero-based, as Calendar.MONTH is.
     * onDateSet overwrites all three parts, so the dialog reopens on the last date picked.
     */
    private int year = calendar.get(Calendar.YEAR);
    private int month = calendar.get(Calendar.MONTH);
    private int day = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * One Volley queue for every panel, shared by the type-turn, variety and line requests. The
     * weight starts green, matching setColorDefault.
     */
    public MainPanel(Activity activity) {
        _activity = activity;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity);
        _weightTextColor = ColorUtils.getGreenColor(_activity.getApplicationContext());
    }

    /**
     * Each add* looks its view up with findViewById and most also reset its text or visibility
     * without a null check. The layout must therefore already be inflated and contain those ids.
     * Only the background, range label, include containers and the two settings buttons tolerate a
     * missing view.
     */
    public void initViewComponents() {
        addCoordinatorLayout();
        addTitleLabel();
        addWeightLabel();
        addMessageLabel();
        addOkIcon();
        addTakeOffIcon();
        addTackOnIcon();
        addDoneIcon();
        addProductionCounterLabel();
        addAvailableBoxesLabel();
        addLastWeightLabel();
        addWorkDayLabel();
        addErrorMessageLabel();
        addWeightUnitLabel();
        addLastServerSyncLabel();
        addConfigDescriptionLabel();
        addConfigRangeLabel();
        addConfigSpeciesNameLabel();
        addConfigVarietyLabel();
        addConfigOriginLabel();
        addConfigSkuLabel();
        addConfigBerryAverageWeightLabel();
        addOperatorLoggedLabel();
        addDniOperatorLoggedLabel();
        addLogoImage();
        addQrCode();
        addConfigurationsRecycler();
        addLlBackground();

        // The two home containers and the settings container found here are the views swapped by
        // onClickShowSetting and onClickCloseSetting.
        addIncludes();
        addButtonSetting();
        addButtonClose();
    }

    private void addIncludes(){
        _container_home_right2= _activity.findViewById(R.id.includedRight2);
        _container_home_right= _activity.findViewById(R.id.includedRight);
        _container_home_left= _activity.findViewById(R.id.includedLeft);
    }
    private void addButtonSetting() {
        jButtonSetting = _activity.findViewById(R.id.jButtonSetting);
        // The settings button is optional; when it is absent no listener is set and the settings
        // panel can only be opened by calling onClickShowSetting directly.
        if(jButtonSetting!=null){
            jButtonSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickShowSetting();
                }
            });
        }
    }

    /**
     * Hides both home containers and shows the settings container. Nothing changes unless the
     * button and all three containers were found.
     */
    public void onClickShowSetting() {
        if(jButtonSetting!=null &&
                _container_home_right!=null &&
                _container_home_left!=null &&
                _container_home_right2!=null){
            _container_home_right.setVisibility(View.GONE);
            _container_home_left.setVisibility(View.GONE);
            _container_home_right2.setVisibility(View.VISIBLE);
        }
    }
    private void addButtonClose() {
        jButtonClose = _activity.findViewById(R.id.jButtonClose);
        if(jButtonClose!=null){
            jButtonClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickCloseSetting();
                }
            });
        }
    }

    /**
     * Reverses onClickShowSetting: both home containers become visible again and the settings
     * container is removed from the layout with GONE. The same all-views-present condition
     * applies.
     */
    public void onClickCloseSetting() {
        if(jButtonClose!=null &&
                _container_home_right!=null &&
                _container_home_left!=null &&
                _container_home_right2!=null){
            _container_home_right.setVisibility(View.VISIBLE);
            _container_home_left.setVisibility(View.VISIBLE);
            _container_home_right2.setVisibility(View.GONE);
        }
    }
    private void addCoordinatorLayout() {
        coordinatorLayout = _activity.findViewById(R.id.coordinatorLayout);
    }

    private void addTitleLabel() {
        lbTitle = _activity.findViewById(R.id.lbTitle);
    }

    private void addWeightLabel() {
        lbMainWeight = _activity.findViewById(R.id.lbMainWeight);
        // Starts with a zero reading in three decimals, in the current weight color, which is
        // green from the constructor.
        lbMainWeight.setText("0.000");
        lbMainWeight.setTextColor(_weightTextColor);
    }

    /**
     * Shows the save button only when weightEntity is exactly "B"; null or any other value leaves
     * the button as the layout defines it. In that mode the reading text is also enlarged to 150
     * sp, since setTextSize(float) uses sp. Each click is forwarded to the callback.
     */
    public void addSaveButton(String weightEntity, ISaveButton iSaveButton) {
        if(weightEntity != null && weightEntity.equals("B")){
            AppCompatButton jButtonSave = _activity.findViewById(R.id.jButtonSave);
            jButtonSave.setText("GUARDAR");
            jButtonSave.setVisibility(View.VISIBLE);

            lbMainWeight.setTextSize(150);

            jButtonSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    iSaveButton.onSaveButton();
                }
            });
        }
    }
    /**
     * Shows and wires the tare button only when showTareButton is true; otherwise the button keeps
     * its layout state and gets no listener.
     */
    public void addTareButton(boolean showTareButton, ITareButton iTareButton) {
        if(showTareButton){
            AppCompatButton jButtonTare = _activity.findViewById(R.id.jButtonTare);
            jButtonTare.setText("TARAR");
            jButtonTare.setVisibility(View.VISIBLE);
            jButtonTare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iTareButton.onTareButton();
                }
            });
        }
    }
    private void addMessageLabel() {
        lbMainMessage = _activity.findViewById(R.id.lbMainMessage);
        lbMainMessage.setText("");
    }

    private void addLlBackground() {
        llBackground = _activity.findViewById(R.id.llBackground);
        if (llBackground != null) {
            llBackground.setBackgroundColor(ColorUtils.getBackgroundColor(_activity.getApplicationContext()));
        }
    }

    /**
     * The four status icons start hidden. The show*Message methods later keep at most one of them
     * visible at a time.
     */
    private void addOkIcon() {
        lbOkImage = _activity.findViewById(R.id.lbOkImage);
        lbOkImage.setVisibility(View.INVISIBLE);
    }

    private void addTakeOffIcon() {
        lbTakeOffImage = _activity.findViewById(R.id.lbTakeOffImage);
        lbTakeOffImage.setVisibility(View.INVISIBLE);
    }

    private void addTackOnIcon() {
        lbTackOnImage = _activity.findViewById(R.id.lbTackOnImage);
        lbTackOnImage.setVisibility(View.INVISIBLE);
    }

    private void addDoneIcon() {
        lbDoneImage = _activity.findViewById(R.id.lbDoneImage);
        lbDoneImage.setVisibility(View.INVISIBLE);
    }

    private void addProductionCounterLabel() {
        lbProduction = _activity.findViewById(R.id.lbProduction);
        lbProduction.setText("");
    }

    /**
     * Hidden until updateAvailableBoxesContent first writes a count.
     */
    private void addAvailableBoxesLabel() {
        lbAvailableBoxes = _activity.findViewById(R.id.lbAvailableBoxes);
        lbAvailableBoxes.setText("");
        lbAvailableBoxes.setVisibility(View.INVISIBLE);
    }

    private void addLastWeightLabel() {
        lbLastWeight = _activity.findViewById(R.id.lbLastWeight);
        lbLastWeight.setText("");
    }

    private void addWorkDayLabel() {
        lbWorkDay = _activity.findViewById(R.id.lbWorkDay);
        lbWorkDay.setText("");
    }

    private void addErrorMessageLabel() {
        lbErrorMessage = _activity.findViewById(R.id.lbErrorMessage);
        lbErrorMessage.setText("");
    }

    private void addWeightUnitLabel() {
        lbWeightUnit = _activity.findViewById(R.id.lbWeightUnit);
        lbWeightUnit.setText("PESO (KG)");
    }

    private void addLastServerSyncLabel() {
        lbLastServerSyncMessage = _activity.findViewById(R.id.lbLastServerSyncMessage);
        // Starts with StringValue.LAST_CONNECTION given an empty argument, until
        // updateLastServerSyncMessage replaces the text.
        lbLastServerSyncMessage.setText(StringValue.LAST_CONNECTION(""));
    }

    private void addConfigDescriptionLabel() {
        lbDescription = _activity.findViewById(R.id.lbDescription);
        lbDescription.setText("-");
    }

    private void addConfigRangeLabel() {
        lbRange = _activity.findViewById(R.id.lbRange);
        // The range label is looked up with a null check, unlike the other labels bound in
        // initViewComponents.
        if(lbRange!=null){
            lbRange.setText("-");
        }
    }

    /**
     * Looks up the min/max range values and their titles, each only while still unset, so repeated
     * calls are cheap. setLbRangeContent and the setColor* methods touch these labels only once
     * lbMinRange and lbMaxRange were found.
     */
    public void addConfigRangeMinMaxLabel() {
        if(lbMinRange==null){
            lbMinRange = _activity.findViewById(R.id.lblRangeMin);
        }
        if(lblRangeMinTitle==null){
            lblRangeMinTitle = _activity.findViewById(R.id.lblRangeMinTitle);
        }
        if(lbMaxRange==null){
            lbMaxRange = _activity.findViewById(R.id.lblRangeMax);
        }
        if(lblRangeMaxTitle==null){
            lblRangeMaxTitle = _activity.findViewById(R.id.lblRangeMaxTitle);
        }
    }
    /**
     * Binds the thresh button once. Later calls are ignored after btnThresh is found, so the first
     * callback given stays wired. A click asks that callback to show the thresh dialog.
     */
    public void addConfigThreshLabel(IEditThreshDialogResult iEditThreshDialogResult) {
        if(btnThresh==null){
            btnThresh = _activity.findViewById(R.id.btnWrapperThresh);
            if(btnThresh!=null)
                btnThresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iEditThreshDialogResult.onShowUpdateThreshDialog();
                    }
                });
            // The range text is reset only during this first binding.
            if(lbRange!=null){
                lbRange.setText("-");
            }
        }
    }
    /**
     * Lazily looks up the pie chart and its three percentage labels. Each lookup is skipped once
     * its field is set, so the method can be called many times.
     */
    public void addPieChart(){
        if(pieChart==null){
            pieChart = _activity.findViewById(R.id.pieChart);
        }
        if(lbUnderWeight==null){
            lbUnderWeight = _activity.findViewById(R.id.lbUnderWeight);
        }

        if(lbOverWeight==null){
            lbOverWeight = _activity.findViewById(R.id.lbOverWeight);
        }
        if(lbCorrectWeight==null){
            lbCorrectWeight = _activity.findViewById(R.id.lbCorrectWeight);
        }
    }
    /**
     * Clears both the chart and the slice list, but only when slices exist and the chart was
     * found. An empty list means there is nothing drawn to clear.
     */
    public void clearDataPieChart(){
        if(weights.size() != 0 && pieChart != null) {
            pieChart.clear();
            weights.clear();
        }
    }
    /**
     * Resets only the label texts to zero percent. The counts in dataPeiChart are kept.
     */
    public void resetCountPieChar(){
       if(lbOverWeight!=null && lbUnderWeight!=null && lbCorrectWeight!=null){
           lbOverWeight.setText("0.0% SOBRE PESO");
           lbUnderWeight.setText("0.0% BAJO PESO");
           lbCorrectWeight.setText("0.0% UND. PESO CORRECTO");
        }
    }
    public OperatorProduction getDataPeiChart(){
        return dataPeiChart;
    }
    /**
     * Rebuilds the chart from dataPeiChart and does nothing when the chart view was never found.
     * It adds four slices in a fixed order: under weight, over weight, repeated and correct. The
     * color array below follows the same order, because PieDataSet pairs colors with entries by
     * index. dataPeiChart must already be non-null; the updateLb* callers create it before calling
     * here.
     */
    private void setDataPeiChart(){
        if(pieChart==null){
            return;
        }
        clearDataPieChart();
        weights.add(new PieEntry(dataPeiChart.getUnderWeight(),""));
        weights.add(new PieEntry(dataPeiChart.getOverWeight(),""));
        weights.add(new PieEntry(dataPeiChart.getRepeated(),""));
        weights.add(new PieEntry(dataPeiChart.getCorrects(),""));
        // Index i colors slice i, so this order must stay in step with the four add calls above.
        int[] colores = new int[]{
                ColorUtils.getUnderWeightColor(_activity),
                ColorUtils.getOverWeightColor(_activity),
                ColorUtils.getRepeatedWeightColor(_activity),
                ColorUtils.getGreenColor(_activity)
        };
        PieDataSet dataSet = new PieDataSet(weights, "Pesos");
        dataSet.setColors(colores);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(16f);
        // With usePercentValues on, the formatter receives each slice's percentage of the total.
        // Slices under 1 percent get no label. For example, 3 of 400 weighings gives 0.75 and an
        // empty label, while 12 of 400 gives "3.0 %".
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value<1){
                    return "";
                }
                return String.format(Locale.ENGLISH,"%.1f %%",value);
            }
        });

        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setUsePercentValues(true);
        // A zero hole radius and transparent circle draw a full pie rather than a donut.
        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.animate();
        pieChart.notifyDataSetChanged();
    }
    /**
     * Creates the counts object on first use from the current DNI and operator label texts. The
     * DNI text still carries the "DNI: " prefix added by updateOperatorDniContent. The
     * under-weight count is then set explicitly whether or not the object was just created. The
     * chart is redrawn and all three percentages are recomputed against totalProductions.
     */
    public void updateLbUnderWeight(int valueWeight,int totalProductions){
        if(dataPeiChart == null){
            dataPeiChart = new OperatorProduction(lbDniOperator.getText().toString(),
                    lbOperator.getText().toString(),0,0,0,valueWeight,0);
        }
        dataPeiChart.setUnderWeight(valueWeight);
        updateDatePieChat();
        updateLbTotalProductions(totalProductions);
    }
    private void updateDatePieChat(){
        setDataPeiChart();
    }
    /**
     * Same flow as updateLbUnderWeight, but it sets the over-weight count.
     */
    public void updateLbOverWeight(int valueWeight,int totalProductions){
        if(dataPeiChart == null){
            dataPeiChart = new OperatorProduction(lbDniOperator.getText().toString(),
                    lbOperator.getText().toString(),0,0,0,0,valueWeight);
        }
        dataPeiChart.setOverWeight(valueWeight);
        updateDatePieChat();
        updateLbTotalProductions(totalProductions);
    }
    /**
     * Same flow as updateLbUnderWeight, but it sets the correct count.
     */
    public void updateLbCorrectWeight(int valueWeight,int totalProductions){
        if(dataPeiChart == null){
            dataPeiChart = new OperatorProduction(lbDniOperator.getText().toString(),
                    lbOperator.getText().toString(),0,valueWeight,0,0,0);
        }
        dataPeiChart.setCorrects(valueWeight);
        updateDatePieChat();
        updateLbTotalProductions(totalProductions);
    }
    /**
     * Each label shows count*100/totalProductions with one decimal. The double cast keeps
     * fractions: 7 under of 200 gives 3.5% instead of the integer 3. A total of zero or less shows
     * 0.0% rather than dividing by zero. Labels that were not found are skipped.
     */
    private void updateLbTotalProductions(int totalProductions){
        double percentage;
        if(lbUnderWeight!=null){
            percentage = 0;
            if(totalProductions>0){
                percentage = (dataPeiChart.getUnderWeight()*100)/((double)totalProductions);
            }
            lbUnderWeight.setText(" "+ String.format("%.1f%%",percentage)+" BAJO PESO");
        }
        if(lbCorrectWeight!=null){
            percentage = 0;
            if(totalProductions>0){
                // Repeated weighings count as correct here, though the chart draws them as their
                // own slice. With 150 correct and 10 repeated of 200, the label shows 80.0%.
                int totalCorrect = dataPeiChart.getCorrects()+dataPeiChart.getRepeated();
                percentage = (totalCorrect*100)/((double)totalProductions);
            }
            lbCorrectWeight.setText(" "+ String.format("%.1f%%",percentage)+" PESO CORRECTO");
        }
        if(lbOverWeight!=null){
            percentage = 0;
            if(totalProductions>0){
                percentage = (dataPeiChart.getOverWeight()*100)/((double)totalProductions);
            }
            lbOverWeight.setText(" "+String.format("%.1f%%",percentage)+ " SOBRE PESO");
        }
    }
    /**
     * Same flow as updateLbUnderWeight, but it sets the repeated count. Repeated weighings also
     * raise the correct-weight percentage.
     */
    public void updateLbRepeatWeight(int valueWeight, int totalProductions){
        if(dataPeiChart == null){
            dataPeiChart = new OperatorProduction(lbDniOperator.getText().toString(),
                    lbOperator.getText().toString(),0,0,valueWeight,0,0);
        }
        dataPeiChart.setRepeated(valueWeight);
        updateDatePieChat();
        updateLbTotalProductions(totalProductions);
    }
    private void addConfigSpeciesNameLabel() {
        lbSpeciesName = _activity.findViewById(R.id.lbSpeciesName);
        lbSpeciesName.setText("-");
    }

    private void addConfigVarietyLabel() {
        lbVariety = _activity.findViewById(R.id.lbVariety);
        lbVariety.setText("-");
        // The variety spinner is fetched here but gets its adapter only later, when
        // getAllVarieties finishes.
        spVariety = _activity.findViewById(R.id.spVariety);
    }

    private void addConfigBerrySizeLabel() {
    }

    private void addConfigOriginLabel() {
        lbOrigin = _activity.findViewById(R.id.lbOrigin);
        lbOrigin.setText("-");
    }

    private void addConfigSkuLabel() {
        lbSku = _activity.findViewById(R.id.lbSku);
        lbSku.setText("-");
    }

    private void addConfigBerryAverageWeightLabel() {
        lbBerryAverageWeightLabel = _activity.findViewById(R.id.lbBerryAverageWeightLabel);
        lbBerryAverageWeightValue = _activity.findViewById(R.id.lbBerryAverageWeightValue);
        lbBerryAverageWeightValue.setText("");
    }

    private void addOperatorLoggedLabel() {
        lbOperator = _activity.findViewById(R.id.lbOperator);
        lbOperator.setText("");
    }

    private void addDniOperatorLoggedLabel() {
        lbDniOperator = _activity.findViewById(R.id.lbDniOperator);
        lbDniOperator.setText("");
    }

    /**
     * jButtonLogin is only assigned here. updateOperatorNameContent animates and relabels this
     * button, and its label update skips a null button.
     */
    public void addShowLoginDialogButton(final IShowLoginDialog iShowLoginDialog){
        jButtonLogin =  _activity.findViewById(R.id.jButtonLogin);
        jButtonLogin.setText("INICIAR SESION");
        jButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShowLoginDialog.onShowLoginDialog();
            }
        });
    }

    private Drawable getLogoImage() {
        return ContextCompat.getDrawable(_activity.getApplicationContext(), R.drawable.img_logo);
    }

    private void addLogoImage() {
        ImageView lbLogo = _activity.findViewById(R.id.lbLogo);
        lbLogo.setImageDrawable(this.getLogoImage());
    }

    private void addQrCode() {
        lbQrCode = _activity.findViewById(R.id.lbQrCode);
    }

    /**
     * The adapter starts empty and is filled by addOrUpdateNewConfigViewItem. SwipeHelper receives
     * the same adapter, and the ItemTouchHelper attached to the list routes swipe gestures through
     * it. Nested scrolling is off so the list does not scroll separately from its parent.
     */
    private void addConfigurationsRecycler() {
        this._configurationAdapter = new ConfigurationAdapter(_activity.getApplicationContext(), new ArrayList<>());
        RecyclerView recyclerView = _activity.findViewById(R.id.recycler);
        recyclerView.setAdapter(this._configurationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity.getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        SwipeHelper swipeHelper = new SwipeHelper(this._configurationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Ignores ids of zero or less. Otherwise the id is encrypted through AppUtils.encrypt and the
     * result is encoded as a text QR bitmap of dimension 320. Any exception is printed and the
     * image view keeps its previous content.
     */
    public void updateQrCode(int deviceId) {
        if (deviceId <= 0) {
            return;
        }

        try {
            String key = AppUtils.encrypt(String.valueOf(deviceId));
            QRGEncoder qrGEncoder = new QRGEncoder(key, null, "TEXT_TYPE", 320);
            Bitmap qrCode = qrGEncoder.getBitmap();

            lbQrCode.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addShowMenuDialogButton(final IShowMenuDialog iShowMenuDialog) {
        AppCompatImageButton jButtonMenu = _activity.findViewById(R.id.jButtonMenu);
        jButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShowMenuDialog.onShowMenuDialog();
            }
        });
    }

    public void addShowSettingsButton(final IShowSettings iShowSettings) {
        AppCompatImageButton jButtonSettings = _activity.findViewById(R.id.jButtonSettings);
        jButtonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShowSettings.onShowSettings();
            }
        });
    }

    /**
     * Hands the list and the three callbacks to the adapter, logging the configuration count
     * between separator lines. It does nothing before the recycler is set up. configurations must
     * not be null, because size() is read for the log.
     */
    public void addOrUpdateNewConfigViewItem(final List<Configuration> configurations,
                                             final ISetCurrentConfiguration iSetCurrentConfiguration,
                                             final IEditConfigurationDialogResult iEditConfigurationDialogResult,
                                             final ISwipeOption iSwipeOption) {
        if (this._configurationAdapter != null) {
            AppUtils.printLineLog(_activity);
            AppUtils.printMessageLog("Total de configuraciones: " + configurations.size(), _activity);
            this._configurationAdapter.updateData(
                    configurations,
                    iSetCurrentConfiguration,
                    iEditConfigurationDialogResult,
                    iSwipeOption
            );
            AppUtils.printLineLog(_activity);
        }
    }

    /**
     * Marks the configuration at position as selected in the adapter. It is skipped when the
     * recycler was never set up.
     */
    public void updateConfigViewNameItem(final int position) {
        if (this._configurationAdapter != null)
            this._configurationAdapter.updateSelectedConfiguration(position);
    }

    /**
     * Null or empty input blanks the label; any other value is shown with the "DNI: " prefix.
     */
    public void updateOperatorDniContent(String dni) {
        if (lbDniOperator != null) {
            if (dni == null || dni.equals("")) {
                lbDniOperator.setText("");
            } else {
                lbDniOperator.setText("DNI: " + dni);
            }
        }
    }

    /**
     * Any running blink is ended first. end() jumps to the final keyframe, so the button stays on
     * the colorLight resource color. An empty or null name starts an endless one-second cycle
     * through three colors on the login button, shows the unassigned text and offers the log-in
     * label. Otherwise the name is shown upper-cased and the button offers log-out.
     */
    public void updateOperatorNameContent(String name) {
        if(lbOperator!=null){
            if (colorAnimator != null && colorAnimator.isStarted())
                colorAnimator.end();
            if(name==null || name.isEmpty()){
                colorAnimator = ObjectAnimator.ofObject(jButtonLogin, "backgroundColor",
                        new ArgbEvaluator(),
                        _activity.getResources().getColor(R.color.overWeightColor),
                        _activity.getResources().getColor(R.color.underWeightColor),
                        _activity.getResources().getColor(R.color.colorLight));
                colorAnimator.setDuration(1000);
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();
                lbOperator.setText("OPERARIO NO ASIGNADO");
                updateButtonLoginContent("INICIAR SESION");
            }else{

                lbOperator.setText(name.toUpperCase());
                updateButtonLoginContent("CERRAR SESION");
            }
        }
    }
    public void updateButtonLoginContent(String name) {
        if(jButtonLogin!=null){
            jButtonLogin.setText(name);
        }
    }
    public void updateTitleLabelContent(String title) {
        if(lbTitle!=null)
            lbTitle.setText(title);
    }

    /**
     * While taring, the tare is converted to the current unit and subtracted. A negative result is
     * drawn in red as its magnitude, so a reading of 1.2 with a tare of 1.5 shows 0.3 in red with
     * no minus sign. The red color is not stored in _weightTextColor, so the next non-negative
     * reading returns to the state color.
     */
    public void updateWeightLabelContent(double weight, double tare, Unit unit, boolean isTaring) {
        if (isTaring) {
            weight -= WeightUtils.setWeightToCurrentUnit(tare, unit);
        }
        if(weight<0){
            lbMainWeight.setTextColor(ColorUtils.getRedColor( _activity.getApplicationContext()));
            lbMainWeight.setText(WeightUtils.completeWeightWithZeros(Math.abs(weight), unit));
        }else{
            lbMainWeight.setTextColor(_weightTextColor);
            lbMainWeight.setText(WeightUtils.completeWeightWithZeros(Math.abs(weight), unit));
        }
    }

    /**
     * The under-weight state uses the under-weight background, primary-color weight text and
     * labels, and white range values.
     */
    public void setColorUnderWeight() {
        // Background color to layout when is reading under weight.
        if (llBackground != null)
            llBackground.setBackgroundColor(ColorUtils.getUnderWeightColor(_activity.getApplicationContext()));

        // Weight text color.
        if(_weightTextColor != ColorUtils.getPrimaryTextColor(_activity.getApplicationContext())) {
            // Only reached when the cached color differs, so repeated calls in the same state
            // leave the weight text untouched.
            _weightTextColor = ColorUtils.getPrimaryTextColor(_activity.getApplicationContext());
            lbMainWeight.setTextColor(_weightTextColor);
        }

        // The range labels exist only after addConfigRangeMinMaxLabel, so they are recolored only
        // then.
        if(lbMinRange!=null && lbMaxRange!=null){
            lblRangeMinTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lblRangeMaxTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMinRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMaxRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
        }
        // Color for some textviews
        lbErrorMessage.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbMainMessage.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbProduction.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbAvailableBoxes.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbLastWeight.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbWorkDay.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbWeightUnit.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbWeightUnit.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));

        // The date label exists only after addDateTurn was called with showDateTurn true.
        if (lbDateTurn != null) lbDateTurn.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbRange.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        if(lbOperator!=null)
            lbOperator.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));

        setColorTextSpinners(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
    }


    /**
     * The correct-weight state uses a green background, and primary color for the weight, range
     * values and every other label, range values included.
     */
    public void setColorCorrectWeight() {
        // Background color to layout when is reading correct weight.
        if (llBackground != null)
            llBackground.setBackgroundColor(ColorUtils.getGreenColor(_activity.getApplicationContext()));

        // Weight text color.
        if(_weightTextColor != ColorUtils.getPrimaryTextColor(_activity.getApplicationContext())){
            _weightTextColor = ColorUtils.getPrimaryTextColor(_activity.getApplicationContext());
            lbMainWeight.setTextColor(_weightTextColor);
        }

        if(lbMinRange!=null && lbMaxRange!=null){
            lblRangeMinTitle.setTextColor(ColorUtils.getPrimaryTextColor( _activity.getApplicationContext()));
            lblRangeMaxTitle.setTextColor(ColorUtils.getPrimaryTextColor( _activity.getApplicationContext()));
            lbMinRange.setTextColor(ColorUtils.getPrimaryTextColor( _activity.getApplicationContext()));
            lbMaxRange.setTextColor(ColorUtils.getPrimaryTextColor( _activity.getApplicationContext()));
        }

        // Color for some textviews
        lbErrorMessage.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbMainMessage.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbProduction.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbAvailableBoxes.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbLastWeight.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbWorkDay.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbWeightUnit.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        if (lbDateTurn != null) lbDateTurn.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        lbRange.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        if(lbOperator!=null)
            lbOperator.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));

        setColorTextSpinners(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
    }

    /**
     * The over-weight state uses the over-weight background and white for the weight and every
     * label.
     */
    public void setColorOverWeight() {
        // Background color to layout when is reading over Weight.
        if (llBackground != null)
            llBackground.setBackgroundColor(ColorUtils.getOverWeightColor(_activity.getApplicationContext()));

        // Weight text color.
        if(_weightTextColor != ColorUtils.getWhiteColor(_activity.getApplicationContext())){
            _weightTextColor = ColorUtils.getWhiteColor(_activity.getApplicationContext());
            lbMainWeight.setTextColor(_weightTextColor);
        }

        if(lbMinRange!=null && lbMaxRange!=null){
            lblRangeMinTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lblRangeMaxTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMinRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMaxRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
        }

        // Color for some textviews
        lbErrorMessage.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbMainMessage.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbProduction.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbAvailableBoxes.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbLastWeight.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbWorkDay.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbWeightUnit.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        if (lbDateTurn != null) lbDateTurn.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));

        lbRange.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        if(lbOperator!=null)
            lbOperator.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));

        setColorTextSpinners(ColorUtils.getWhiteColor(_activity.getApplicationContext()));

    }

    /**
     * The idle state uses the default background and green weight text, as in the constructor. The
     * error label turns cyan and the other labels white.
     */
    public void setColorDefault() {
        // Background default color to layout..
        if (llBackground != null)
            llBackground.setBackgroundColor(ColorUtils.getBackgroundColor(_activity.getApplicationContext()));

        // Change the color of your text as it has a default color.
        if(_weightTextColor != ColorUtils.getGreenColor(_activity.getApplicationContext())){
            _weightTextColor = ColorUtils.getGreenColor(_activity.getApplicationContext());
            lbMainWeight.setTextColor(_weightTextColor);
        }

        if(lbMinRange!=null && lbMaxRange!=null){
            lblRangeMinTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lblRangeMaxTitle.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMinRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
            lbMaxRange.setTextColor(ColorUtils.getWhiteColor( _activity.getApplicationContext()));
        }

        // Color for some textviews
        lbErrorMessage.setTextColor(ColorUtils.getCyanColor(_activity.getApplicationContext()));
        lbMainMessage.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbProduction.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbAvailableBoxes.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbLastWeight.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbWorkDay.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        lbWeightUnit.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        if (lbDateTurn != null) lbDateTurn.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));

        lbRange.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
        if(lbOperator!=null)
            lbOperator.setTextColor(ColorUtils.getWhiteColor(_activity.getApplicationContext()));

        setColorTextSpinners(ColorUtils.getWhiteColor(_activity.getApplicationContext()));
    }

    /**
     * Recolors the spinner texts and the origin title and label. The spinner text views exist only
     * after each spinner's first selection callback stored them, so unset ones are skipped.
     */
    private void setColorTextSpinners(int colorHex) {
        if (textTypeTurn != null) textTypeTurn.setTextColor(colorHex);
        if (titleVariety != null) titleVariety.setTextColor(colorHex);
        if (textVariety != null) textVariety.setTextColor(colorHex);
        if (titleOrigin != null) titleOrigin.setTextColor(colorHex);
        if (lbOrigin != null) lbOrigin.setTextColor(colorHex);
    }

    /**
     * The unit is given explicitly as sp, so fontSizeSp is read in scaled pixels.
     */
    private void updateMainLabelContent(String text, int fontSizeSp) {
        lbMainMessage.setText(text);
        lbMainMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
    }

    /**
     * Plain messages use 36 sp; the tack-on and take-off variants pass 120 sp.
     */
    private void updateMainLabelContent(String text) {
        this.updateMainLabelContent(text, 36);
    }

    /**
     * Leaves only the OK icon visible. Each icon's visibility is changed only when it differs from
     * the wanted state.
     */
    public void showOkMessage(String message) {
        if (lbOkImage.getVisibility() != View.VISIBLE)
            lbOkImage.setVisibility(View.VISIBLE);

        if (lbTakeOffImage.getVisibility() == View.VISIBLE)
            lbTakeOffImage.setVisibility(View.INVISIBLE);

        if (lbTackOnImage.getVisibility() == View.VISIBLE)
            lbTackOnImage.setVisibility(View.INVISIBLE);

        if (lbDoneImage.getVisibility() == View.VISIBLE)
            lbDoneImage.setVisibility(View.INVISIBLE);

        this.updateMainLabelContent(message);
    }

    /**
     * Shows only the take-off icon and prints the message large with a "- " prefix, for example "-
     * 0.250" at 120 sp.
     */
    public void showTakeOffMessage(String message) {
        if (lbOkImage.getVisibility() == View.VISIBLE)
            lbOkImage.setVisibility(View.INVISIBLE);

        if (lbTakeOffImage.getVisibility() != View.VISIBLE)
            lbTakeOffImage.setVisibility(View.VISIBLE);

        if (lbTackOnImage.getVisibility() == View.VISIBLE)
            lbTackOnImage.setVisibility(View.INVISIBLE);

        if (lbDoneImage.getVisibility() == View.VISIBLE)
            lbDoneImage.setVisibility(View.INVISIBLE);

        this.updateMainLabelContent("- " + message, 120);
    }

    /**
     * Shows only the tack-on icon and prints the message large with a "+ " prefix.
     */
    public void showTackOnMessage(String message) {
        if (lbOkImage.getVisibility() == View.VISIBLE)
            lbOkImage.setVisibility(View.INVISIBLE);

        if (lbTakeOffImage.getVisibility() == View.VISIBLE)
            lbTakeOffImage.setVisibility(View.INVISIBLE);

        if (lbTackOnImage.getVisibility() != View.VISIBLE)
            lbTackOnImage.setVisibility(View.VISIBLE);

        if (lbDoneImage.getVisibility() == View.VISIBLE)
            lbDoneImage.setVisibility(View.INVISIBLE);

        this.updateMainLabelContent("+ " + message, 120);
    }

    /**
     * Shows only the done icon, with the message at the default 36 sp.
     */
    public void showDoneMessage(String message) {
        if (lbOkImage.getVisibility() == View.VISIBLE)
            lbOkImage.setVisibility(View.INVISIBLE);

        if (lbTakeOffImage.getVisibility() == View.VISIBLE)
            lbTakeOffImage.setVisibility(View.INVISIBLE);

        if (lbTackOnImage.getVisibility() == View.VISIBLE)
            lbTackOnImage.setVisibility(View.INVISIBLE);

        if (lbDoneImage.getVisibility() != View.VISIBLE)
            lbDoneImage.setVisibility(View.VISIBLE);

        this.updateMainLabelContent(message);
    }

    /**
     * Hides all four icons and shows the message at the default size.
     */
    public void showSimpleMessage(String message) {
        if (lbOkImage.getVisibility() == View.VISIBLE)
            lbOkImage.setVisibility(View.INVISIBLE);

        if (lbTakeOffImage.getVisibility() == View.VISIBLE)
            lbTakeOffImage.setVisibility(View.INVISIBLE);

        if (lbTackOnImage.getVisibility() == View.VISIBLE)
            lbTackOnImage.setVisibility(View.INVISIBLE);

        if (lbDoneImage.getVisibility() == View.VISIBLE)
            lbDoneImage.setVisibility(View.INVISIBLE);

        this.updateMainLabelContent(message);
    }

    /**
     * The progress bar is looked up on first use. showHttpRequestIndicator and
     * hideHttpRequestIndicator share the cached view.
     */
    public void showHttpRequestIndicator() {
        if (this.jProgressBar == null)
            this.jProgressBar = _activity.findViewById(R.id.jProgressBar);
        this.jProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideHttpRequestIndicator() {
        if (this.jProgressBar == null)
            this.jProgressBar = _activity.findViewById(R.id.jProgressBar);
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        this.jProgressBar.setVisibility(View.GONE);
    }

    public void updateLastServerSyncMessage(String text) {
        if(lbLastServerSyncMessage!=null)
            lbLastServerSyncMessage.setText(text);
    }

    /**
     * colorHex goes through getColorFromResourceId, so callers pass a color resource id, not a
     * color value. The text and the color change together, and nothing happens when the label is
     * missing.
     */
    public void updateErrorMessageContent(String text, int colorHex) {
        if(lbErrorMessage!=null){
            lbErrorMessage.setText(text);
            lbErrorMessage.setTextColor(ColorUtils.getColorFromResourceId(_activity.getApplicationContext(), colorHex));
        }
    }

    /**
     * Null or empty unit names leave the label unchanged; "kg" becomes "PESO (KG)".
     */
    public void updateWeightUnitContent(String weightUnitName) {
        if (lbWeightUnit != null && weightUnitName != null && !weightUnitName.equals(""))
            lbWeightUnit.setText("PESO (" + weightUnitName.toUpperCase() + ")");
    }

    public void updateSpeciesNameContent(String speciesName) {
        if (lbSpeciesName != null && speciesName != null)
            lbSpeciesName.setText(speciesName);
    }

    /**
     * Names longer than 20 characters are split after the 20th character and cut at 40. A
     * 45-character name shows characters 0 to 19, a line break, then characters 20 to 39, dropping
     * the last 5. Names of 20 characters or fewer are shown whole. name must not be null.
     */
    public void updateDescriptionContent(String name) {
        if (lbDescription != null) {
            int len = Math.min(name.length(), 40);
            if (name.length() > 20){
                String txt = name.substring(0, 20) + "\n" +
                        name.substring(20, len);
                lbDescription.setText(txt);
            }else{
                lbDescription.setText(name);
            }

        }
    }

    /**
     * The single range label gets getWeightRange's text. The separate min and max labels get
     * getWeightRangeInterface3's text split on "-": part 0 is the minimum and part 1 the maximum.
     * That result must therefore contain a hyphen.
     */
    public void setLbRangeContent(double grossWeight, double upperWeightLimit, double lowerWeightLimit,
                                  Unit weightUnit) {
        if (lbRange != null) {
            String range = WeightUtils.getWeightRange(
                    grossWeight, upperWeightLimit, lowerWeightLimit, weightUnit);
            lbRange.setText(range);
        }
        if(lbMaxRange!=null && lbMinRange!=null){
            String arr[] = WeightUtils.getWeightRangeInterface3(grossWeight, upperWeightLimit, lowerWeightLimit,
                    weightUnit,false)
                    .split("-");
            lbMinRange.setText(arr[0]);
            lbMaxRange.setText(arr[1]);
        }

    }

    public void setLbThreshContent(double threshWeight) {
        if (btnThresh != null) {
            // English symbols fix the separators whatever the device locale. Up to two decimals
            // are kept, so 1234.5 shows as "1,234.5" and 1234.567 as "1,234.57". The text is
            // placed on the line after the "DESGRANE" heading.
            DecimalFormat df = new DecimalFormat("#,###.##", new DecimalFormatSymbols(Locale.ENGLISH));
            String txt= "DESGRANE \n" +df.format(threshWeight);
            btnThresh.setText(txt);
        }
    }

    /**
     * A null variety, an empty name or the literal text "null" shows "-". The spinner is moved to
     * the matching variety by id. The loop does not break, so the last match wins. When nothing
     * matches, the selection stays as it was.
     */
    public void updateVarietyContent(Variety variety) {
        if(lbVariety!=null) {
            if(variety != null) {

                String nameVariety = variety.getName();
                if(nameVariety.equals("") || nameVariety.equalsIgnoreCase("null")) {
                    lbVariety.setText("-");
                } else {
                    lbVariety.setText(nameVariety);
                }
            }else
                lbVariety.setText("-");
        }

        if(spVariety!=null && variety != null) {
            int defaultPos = -1;
            for (int a = 0; a < _varieties.size(); a++) {
                if (_varieties.get(a).getId() == variety.getId()) {
                    defaultPos = a;
                }
            }
            if (defaultPos >= 0) spVariety.setSelection(defaultPos);
        }

    }

    public void updateBerrySizeContent(String size) {
        if (lbBerrySize != null && size != null)
            lbBerrySize.setText(size);
    }

    /**
     * Null, empty and literal "null" origins all show "-".
     */
    public void updateOriginContent(String origin) {
        if (lbOrigin != null)
            if(origin != null) {
                if (origin.equals("") || origin.equalsIgnoreCase("null")) {
                    lbOrigin.setText("-");
                } else {
                    lbOrigin.setText(origin);
                }
            }else
                lbOrigin.setText("-");
    }

    /**
     * The SKU follows the same rule as the origin: null, empty or literal "null" shows "-".
     */
    public void updateMaterialContent(String sku) {
        if (lbSku != null)
            if(sku != null) {
                if (sku.equals("") || sku.equalsIgnoreCase("null")) {
                    lbSku.setText("-");
                } else {
                    lbSku.setText(sku);
                }
            }else
                lbSku.setText("-");
    }

    /**
     * With showResult false, both the value and its label are hidden with GONE and the text is
     * blanked. Otherwise the value is printed with Java's default double text, so 2.5 shows as
     * "2.5 GR".
     */
    public void updateBerryAverageWeightContent(double weight, boolean showResult) {
        if (lbBerryAverageWeightValue == null || lbBerryAverageWeightLabel == null)
            return;

        String weightValue = showResult ? weight + " GR" : "";
        lbBerryAverageWeightValue.setText(weightValue);

        int visibility = showResult ? View.VISIBLE : View.GONE;
        lbBerryAverageWeightValue.setVisibility(visibility);

        visibility = showResult ? View.VISIBLE : View.GONE;
        lbBerryAverageWeightLabel.setVisibility(visibility);
    }

    /**
     * Prefixes "PT: " to the count formatted with WeightUtils.INTEGER_FORMAT.
     */
    public void updateProductionContent(int count) {
        if (lbProduction != null) {
            String formatCount = WeightUtils.INTEGER_FORMAT.format(count);
            lbProduction.setText("PT: " + formatCount);
        }
    }

    public void updateLastWeightContent(double weight, Unit unit) {
        if (lbLastWeight != null) {
            // Converts the weight into the given unit before formatting, so the label shows the
            // same unit as the main reading.
            weight = WeightUtils.setWeightToCurrentUnit(weight, unit);
            String weightValue = WeightUtils.getFormattedWeight(weight, unit, true);
            lbLastWeight.setText("UP: " + weightValue);
        }
    }

    public void updateAvailableBoxesContent(int count) {
        if (lbAvailableBoxes != null) {
            String textCount = WeightUtils.INTEGER_FORMAT.format(count);
            // The first count shown also reveals the label that addAvailableBoxesLabel hid.
            lbAvailableBoxes.setVisibility(View.VISIBLE);
            lbAvailableBoxes.setText("CD: " + textCount);
        }
    }
    public void updateWorkDayContent(int idWorkDay) {
        if (lbWorkDay != null) {
            // A positive id is shown as a number, for example "TR: 12". Zero or less shows "TR:
            // CERRADO".
            String textWorkDay = idWorkDay > 0 ? String.valueOf(idWorkDay) :"CERRADO";
            lbWorkDay.setText("TR: " + textWorkDay);
        }
    }


    public void addChatMessage(String message) {
        if (jtChatMessage != null && message != null) {
            int numberLines = jtChatMessage.getLineCount();
            if (numberLines >= 5)
                this.clearChatMessage();
            jtChatMessage.append(message + "\n");
        }
    }

    public void clearChatMessage() {
        if (jtChatMessage != null)
            jtChatMessage.setText("");
    }

    private boolean checkRankingLabels() {
        return lbRanking1 != null && lbRanking2 != null && lbRanking3 != null &&
                lbRanking4 != null && lbRanking5 != null;
    }

    public void updateRanking1Content(String name) {
        if (this.checkRankingLabels())
            lbRanking1.setText("1" + " - " + name);
    }

    public void updateRanking1Color() {
        if (this.checkRankingLabels())
            lbRanking1.setTextColor(ColorUtils.getRedColor(_activity.getApplicationContext()));
    }

    public void updateRanking2Content(String name) {
        if (this.checkRankingLabels())
            lbRanking2.setText("2" + " - " + name);
    }

    public void updateRanking2Color() {
        if (this.checkRankingLabels())
            lbRanking2.setTextColor(ColorUtils.getRedColor(_activity.getApplicationContext()));
    }

    public void updateRanking3Content(String name) {
        if (this.checkRankingLabels())
            lbRanking3.setText("3" + " - " + name);
    }

    public void updateRanking3Color() {
        if (this.checkRankingLabels())
            lbRanking3.setTextColor(ColorUtils.getRedColor(_activity.getApplicationContext()));
    }

    public void updateRanking4Content(String name) {
        if (this.checkRankingLabels())
            lbRanking4.setText("4" + " - " + name);
    }

    public void updateRanking4Color() {
        if (this.checkRankingLabels())
            lbRanking4.setTextColor(ColorUtils.getRedColor(_activity.getApplicationContext()));
    }

    public void updateRanking5Content(String name, int position) {
        if (this.checkRankingLabels())
            lbRanking5.setText(position + " - " + name);
    }

    public void updateRanking5Color() {
        if (this.checkRankingLabels())
            lbRanking5.setTextColor(ColorUtils.getRedColor(_activity.getApplicationContext()));
    }

    public void clearRanking() {
        if (this.checkRankingLabels()) {
            lbRanking1.setText("");
            lbRanking2.setText("");
            lbRanking3.setText("");
            lbRanking4.setText("");
            lbRanking5.setText("");
            lbRanking1.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
            lbRanking2.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
            lbRanking3.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
            lbRanking4.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
            lbRanking5.setTextColor(ColorUtils.getPrimaryTextColor(_activity.getApplicationContext()));
        }
    }

    /**
     * Both views are looked up lazily. The type-turn spinner is looked up even when the section is
     * hidden. Hiding returns before the date label is bound. On the first visible call the date
     * label gets its click listener and today's date, which also sets DATE_TURN. Turn types are
     * requested only while none have been loaded.
     */
    public void addDateTurn(Context context, boolean showDateTurn) {
        if(llDateAndTypeTurn == null)
            llDateAndTypeTurn = _activity.findViewById(R.id.llDateAndTypeTurn);
        if(spTypeTurn == null)
            spTypeTurn = _activity.findViewById(R.id.spTypeTurn);

        if(llDateAndTypeTurn!=null)
            llDateAndTypeTurn.setVisibility(showDateTurn ? View.VISIBLE : View.GONE);

        if(!showDateTurn) return;
        if (lbDateTurn == null) {
            lbDateTurn  = _activity.findViewById(R.id.etDateTurn);
            if (lbDateTurn != null) {
                lbDateTurn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDateDialog(context);
                    }
                });
                // The local Calendar supplies today's date for the label, apart from the field
                // calendar that seeds the picker.
                Calendar calendar = Calendar.getInstance();
                String date = LocalFormatNoTime(calendar.getTime());
                lbDateTurn.setText(date);
            }
        }
        // After a failed request _typeTurns stays empty, so each later visible call asks the
        // server again.
        if(_typeTurns.isEmpty()) {
            getAllTypeTurn(context);
        }
    }
    /**
     * Binds the variety and origin titles and sets the origin text to 25 sp. The variety list is
     * requested once; the adapter is built in the callback with configuration's variety
     * preselected.
     */
    public void addVarietiesPicker(final Context context, Configuration configuration) {

        if(titleVariety == null)
            titleVariety = _activity.findViewById(R.id.titleVariety);
        if(titleOrigin == null)
            titleOrigin = _activity.findViewById(R.id.titleOrigin);
        if(lbOrigin != null)
            lbOrigin.setTextSize(25);

        // get Variety List from server or sqlite
        getAllVarieties(context, configuration);
    }

    /**
     * Shows or hides the line title and spinner. Lines are fetched only when shown, and again on
     * each call that shows them.
     */
    public void addLinePicker(final Context context, boolean showLinePicker) {

        if(titleLine == null)
            titleLine = _activity.findViewById(R.id.titleLine);
        if(spLine == null)
            spLine = _activity.findViewById(R.id.spLine);

        if(titleLine != null)
            titleLine.setVisibility(showLinePicker ? View.VISIBLE : View.GONE);
        if(spLine != null)
            spLine.setVisibility(showLinePicker ? View.VISIBLE : View.GONE);

        if(!showLinePicker) return;

        // get Line List from server or sqlite
        getLine(context);
    }

    /**
     * Opens at the stored year, month and day. Only yesterday through today can be picked: if
     * today is day 10, days 9 and 10 are selectable. A picked date updates the fields and the
     * label through updateDate.
     */
    private void showDateDialog(Context context) {

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                updateDate();
            }
        }, year, month, day);

        // Obtener la fecha actual
        Calendar calendar = Calendar.getInstance();
        // Establecer la fecha máxima como hoy y la mínima como ayer
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis()); // Máximo: hoy
        // Calendar.add rolls across month and year boundaries, so the first day of a month still
        // allows the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());  // Mínimo: ayer

        dialog.show();
    }

    /**
     * Writes the label, then copies it into DATE_TURN, so the static value always matches what the
     * user sees.
     */
    private void updateDate() {
        if (lbDateTurn != null) {
            lbDateTurn.setText(dateToString(year, month, day));
            DATE_TURN = lbDateTurn.getText().toString();
        }
    }

    /**
     * Adds one to the zero-based month and pads day and month to two digits. d=5 and m=0 give
     * "05/01/" followed by the year, the same shape as LocalFormatNoTime.
     */
    private String dateToString(int y, int m, int d) {
        return String.format(
                Locale.ENGLISH,
                "%02d", d) + "/" +
                String.format(Locale.ENGLISH,
                        "%02d", m + 1) + "/" +
                y;
    }

    /**
     * Formats as dd/MM/yyyy with English symbols and stores the result in DATE_TURN as a side
     * effect, so every call also resets the shared turn date.
     */
    public static String LocalFormatNoTime(Date date) {
        String fechaConvertida;
        fechaConvertida  = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
        DATE_TURN = fechaConvertida;
        return fechaConvertida;
    }
    /**
     * On success the server list is kept and its names fill the spinner. Both error paths fill the
     * spinner with TypeTurn.getTypeTurnStatic() and leave _typeTurns empty. The selection listener
     * then derives TYPE_TURN_ID from the position.
     */
    private void getAllTypeTurn(final Context context) {


        TypeTurn.getTypeTurnAll(context,
                requestQueue, new TypeTurnHttpCallback() {
                    @Override
                    public void onSuccess(List<TypeTurn> typeTurnList) {
                        _typeTurns = typeTurnList;
                        setTypeTurnAdapter(context, TypeTurn.getTypeTurn(_typeTurns));
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                        setTypeTurnAdapter(context, TypeTurn.getTypeTurnStatic());
                    }

                    @Override
                    public void onError(int code, String stringError) {
                        Log.e("Error",stringError);
                        setTypeTurnAdapter(context, TypeTurn.getTypeTurnStatic());
                    }
                });
    }
    /**
     * Returns early once varieties are loaded, so only the first call requests them. Success
     * stores the server list. Either error reads the SQLite copy instead. Every path then builds
     * the adapter and preselects the variety of lastConfiguration.
     */
    private void getAllVarieties(final Context context, final Configuration lastConfiguration) {

        if (!_varieties.isEmpty()) {
            return;
        }

        Variety.getVarietiesFromServer(context,
                requestQueue, new VarietyHttpCallbackHttp() {
                    @Override
                    public void onSuccess(List<Variety> varieties) {
                        _varieties = varieties;
                        // When finish the process, the adapter is setting.
                        setVarietyAdapter(context,
                                Variety.getVarietiesName(_varieties),
                                lastConfiguration);
                    }

                    // The single-variety success callback is not used by this request and does
                    // nothing.
                    @Override
                    public void onSuccess(Variety variety) {

                    }

                    @Override
                    public void onError(Exception exception) {
                        _varieties = Variety.getVarietiesFromSQLite(context);
                        // When finish the process, the adapter is setting.
                        setVarietyAdapter(context,
                                Variety.getVarietiesName(_varieties),
                                lastConfiguration);
                    }

                    @Override
                    public void onError(int code, String stringError) {
                        _varieties = Variety.getVarietiesFromSQLite(context);
                        // When finish the process, the adapter is setting.
                        setVarietyAdapter(context,
                                Variety.getVarietiesName(_varieties),
                                lastConfiguration);
                    }
                });
    }
    /**
     * On success the lines are also written to SQLite, so a later failed request can still fill
     * the spinner from the copy saved here. Either error path reads that copy.
     */
    private void getLine(final Context context) {


        Line.getAllFormServer(context,
                requestQueue, new LineHttpCallback() {
                    @Override
                    public void onSuccess(List<Line> lineList) {
                        _lines = lineList;
                        Line.addOrUpdateOnSQLite(context, _lines);
                        setLineAdapter(context, Line.getNameLines(_lines));
                    }

                    @Override
                    public void onError(Exception exception) {
                        _lines = Line.getFromSQLite(context);
                        setLineAdapter(context, Line.getNameLines(_lines));
                    }

                    @Override
                    public void onError(int code, String stringError) {
                            _lines = Line.getFromSQLite(context);
                            setLineAdapter(context, Line.getNameLines(_lines));
                    }
                });
    }
    /**
     * Does nothing when the spinner is missing. The saved line id from shared preferences is
     * preselected, and an id of 0 means none is saved. Every later selection stores the chosen
     * line's id, so it survives restarts.
     */
    private void setLineAdapter(final Context context, String[] lines){
        if(spLine == null) return;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, lines);
        spLine.setAdapter(adapter);

        int lineId = Line.getIdSharePreferences(context);
        if(lineId != 0) {
            for (int a = 0; a < _lines.size(); a++) {
                Line line = _lines.get(a);
                if (line.getId() == lineId) {
                    spLine.setSelection(a);
                    break;
                }
            }
        }

        spLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes _lines directly, which relies on the names array being
                // built from _lines in the same order.
                Line line = _lines.get(position);
                Line.AddOrUpdateSharePreferences(context, line.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Does nothing when the spinner is missing. Each selection enlarges the shown text and records
     * TYPE_TURN_ID.
     */
    private void setTypeTurnAdapter(final Context context, String[] typeTurns){
        if(spTypeTurn == null) return;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, typeTurns);
        spTypeTurn.setAdapter(adapter);

        spTypeTurn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Child 0 is the view showing the current selection. It is kept so
                // setColorTextSpinners can recolor it later.
                textTypeTurn = ((TextView) adapterView.getChildAt(0));
                textTypeTurn.setTextSize(25);
                // With the server list, the id is the selected turn's own id. With the static
                // fallback, the id is the position plus one, so the second item gives 2.
                if(_typeTurns.size()>0)
                    TYPE_TURN_ID = _typeTurns.get(position).getId();
                else
                    TYPE_TURN_ID = ++position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Does nothing when the spinner is missing. Unlike updateVarietyContent, a missing match here
     * selects position 0.
     */
    private void setVarietyAdapter(final Context context, String[] varietyItems,
                                   Configuration lastConfiguration){
        if(spVariety == null) return;

        ArrayAdapter<String> adapterVariety = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, varietyItems);
        spVariety.setAdapter(adapterVariety);

        if(!_varieties.isEmpty() && lastConfiguration != null
                && lastConfiguration.getVariety() != null) {
            int defaultPos = 0;
            for (int a = 0; a < _varieties.size(); a++) {
                if (_varieties.get(a).getId() == lastConfiguration.getVariety().getId()) {
                    defaultPos = a;
                    break;
                }
            }
            spVariety.setSelection(defaultPos);
        }

        spVariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The spinner may not have laid out its selected view yet, so child 0 can be null
                // and is then skipped.
                if(adapterView.getChildAt(0) != null) {
                    textVariety = ((TextView) adapterView.getChildAt(0));
                    textVariety.setTextSize(25);
                }

                // The bounds check guards a selection beyond the loaded list. The pick is reported
                // only when the context is a HomeActivity.
                if(_varieties.size() > position) {
                    if(context instanceof HomeActivity) {
                        ((HomeActivity) context).onNewVarietyPicked(_varieties.get(position));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Switches the range label only between VISIBLE and GONE; an INVISIBLE label is left as it is.
     */
    public void setVisibilityRange(boolean show){
        if(show){
            if(lbRange.getVisibility() == View.GONE) {
                lbRange.setVisibility(View.VISIBLE);
            }
        }else{
            if(lbRange.getVisibility() == View.VISIBLE) {
                lbRange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the counts without redrawing. The chart and labels catch up on the next updateLb*
     * call, which reuses this object instead of creating a new one.
     */
    public void setDataPeiChart(final OperatorProduction operatorProduction) {
        dataPeiChart = operatorProduction;
    }
}

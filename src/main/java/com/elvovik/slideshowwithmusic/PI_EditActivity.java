/*
 * Runs a photo-by-photo editor over the images in PI_Cons.savebmp1, letting the user lay asset
 * stickers and editable text over each one before it is saved. Each tap on the done button
 * flattens the edit area into a bitmap, appends it to PI_Cons.savelyricsbmp1, writes it as a JPEG
 * under the app folder's templyrics directory, clears the overlays and loads the next photo. The
 * index `counter` drives this loop. The photo list is read at indices 0 through 8, so it needs at
 * least nine entries. After the ninth save it opens PI_MakerActivity. The colour, font and size
 * controls all act on the static `selectview`. Stickers track edit focus through the static
 * `currentSticker`. Going back clears the shared lists and deletes the app's audio folder.
 */
package com.elvovik.slideshowwithmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.onegravity.colorpicker.ColorPickerDialog;
import com.onegravity.colorpicker.ColorPickerListener;
import com.onegravity.colorpicker.SetColorPickerListenerEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pi.Stickerview.PI_StickerView;
import pi.Textsticker.PI_ClipArt;
import pi.Textsticker.PI_TextArt;
import pi.adapters.PI_NewFontsAdapter;

/**
 * Registers itself as the colour picker listener, so picked colours arrive through onColorChanged
 * and closing the picker arrives through onDialogClosing.
 */
public class PI_EditActivity extends Activity implements ColorPickerListener{

    ImageView backimg_editor;
    ImageView done_editor;
    RelativeLayout mainrel;
    ImageView lyrics_iv;
    FrameLayout stickerrelate;
    ImageView sticker_iv;
    RelativeLayout txt_stkr_rel;
    /**
     * Index of the photo being edited in PI_Cons.savebmp1, and also the number of snapshots saved
     * so far in this run. It goes back to 0 when it reaches 9.
     */
    int counter=0;
    ImageView main_imageview;
    int blur =8;
    /**
     * Sequence number for the next JPEG name. It only ever increases within one activity instance.
     */
    int img_number=0;
    /**
     * Source of ids for new text views. It is incremented before use, so the first text view gets
     * id 1.
     */
    int countertext=0;
    PI_BlurImageView blur_imageview;
    ImageView text_iv;
    RelativeLayout lyrics_rel;
    TextView text_ly1;
    TextView text_ly2;
    String[] frameoriginal;
    String[] stickerlist;
    RecyclerView stickerrecycleview;
    LinearLayout bottomtext;
    ImageView textcolorbtn;
    ImageView textbgcolorbtn;
    ImageView fontsbtn;
    ImageView textsizebtn;
    SeekBar textsize_seek;
    /**
     * Mirrors the seek bar progress. Its default of 20 matches the progress set in onCreate and
     * after each save.
     */
    int textSize=20;
    /**
     * Default text and background colours. They are set to black and white at the start of
     * onCreate.
     */
    public static int textc;
    public static int textbgc;
    /**
     * Id of the open colour picker, or -1 when none is open. It is set when a picker is shown and
     * reset in onDialogClosing. The buttons check it so a second picker cannot open over the
     * first.
     */
    private int mDialogId = -1;
    int value = 0;
    /**
     * Starting colour passed to every picker this activity opens. Nothing here changes it.
     */
    private int mBackgroundColor = 0x88000088;
    /**
     * Decides what onColorChanged recolours: true means the text colour (set by the text-colour
     * button), false means the background (set by the background button).
     */
    boolean flagtext=false;
    RelativeLayout recycle_relate;
    RelativeLayout relate_textsize;
    public static RecyclerView rvFonts;
    PI_NewFontsAdapter fontsAdapter;
    MyCustomLayoutManager horizontalLayoutManagaer2;
    /**
     * The one sticker in edit mode, or null. setCurrentEdit, onEdit and the touch and done
     * handlers switch it.
     */
    public static PI_StickerView currentSticker;
    /**
     * Stickers in stacking order, topmost last. addStickerView appends, onDeleteClick removes, and
     * onTop moves a sticker to the end.
     */
    private ArrayList<View> stickerViews;
    /**
     * Adapter position drawn with the highlighter background. It starts at 0, so the first sticker
     * is highlighted before any tap.
     */
    int stickerindex=0;
    Stickercategoryadaper stickercategoryadaper;
    /**
     * Id of the text view most recently created or tapped.
     */
    public int selectedView;
    Bitmap bitmap,snapshotBitmap,stickerBitmap;
    View v1;
    /**
     * Text view that the colour picker, font list and size seek bar act on. It is replaced on each
     * new text view and on each tap of a text view.
     */
    public static PI_TextArt selectview;
    DisplayMetrics metrics;
    int ScreenHeight, ScreenWidth;
    float screenDensity;
    /**
     * Acquired in onResume and released in onPause, so it is held only while this screen is in the
     * foreground.
     */
    PowerManager.WakeLock wl;
    PowerManager pm1;
    /**
     * Resets the per-run state, wires the views and the two horizontal lists, sizes the edit area
     * to the video dimensions and shows the first photo. The click handlers follow the same
     * pattern: reset every tool icon to its unpressed image, hide the panels that conflict, then
     * toggle their own panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi_activity_edit);

        // Cleared so that list position n always holds the snapshot of photo n. The done handler
        // relies on this when it reads entry `counter`.
        PI_Cons.savelyricsbmp1.clear();
        stickerViews = new ArrayList<>();
        counter=0;
        // These static fields are reset on every launch.
        textbgc = Color.WHITE;
        textc = Color.BLACK;
        metrics = getResources().getDisplayMetrics();
        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;

        // Keeps the display on through the window flag, alongside the wake lock created just
        // below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pm1=(PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm1.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        text_iv=(ImageView)findViewById(R.id.text_iv);
        bottomtext=(LinearLayout)findViewById(R.id.bottomtext);
        textcolorbtn=(ImageView)findViewById(R.id.textcolor);
        textbgcolorbtn=(ImageView)findViewById(R.id.textbgcolor);
        fontsbtn=(ImageView)findViewById(R.id.fonts);
        textsizebtn=(ImageView)findViewById(R.id.textsize);

        main_imageview=(ImageView)findViewById(R.id.main_imageview2);
        stickerrelate=(FrameLayout)findViewById(R.id.stickerrelate);
        txt_stkr_rel=(RelativeLayout)findViewById(R.id.textstickerrelate);
        backimg_editor=(ImageView)findViewById(R.id.backimg_editor);
        done_editor=(ImageView)findViewById(R.id.done_editor);
        mainrel=(RelativeLayout)findViewById(R.id.mainrel_edit);
        sticker_iv=(ImageView)findViewById(R.id.sticker_iv);
        recycle_relate=(RelativeLayout)findViewById(R.id.recycle_relate);
        stickerrecycleview=(RecyclerView)findViewById(R.id.sticker_recycleview);

        relate_textsize=(RelativeLayout)findViewById(R.id.recycle_relate_textsize);
        rvFonts = (RecyclerView) findViewById(R.id.rvFonts1);

        textsize_seek=(SeekBar)findViewById(R.id.textsize_seek);
        textsize_seek.setProgress(20);

        popuplayout();

        text_iv.setImageResource(R.drawable.text_unpress);
        sticker_iv.setImageResource(R.drawable.sticker_unpress);
        textsizebtn.setImageResource(R.drawable.textsize_unpress);
        textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
        textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
        fontsbtn.setImageResource(R.drawable.fonts_unpress);

        try {
            // Names of the files under assets/sticker. The adapter loads each one as "sticker/"
            // plus the name and takes its item count from this array.
            stickerlist = getAssets().list("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
        setUpFontsAdapter();

        stickercategoryadaper = new Stickercategoryadaper();
        horizontalLayoutManagaer2
                = new MyCustomLayoutManager(getApplicationContext());

        stickerrecycleview.setLayoutManager(horizontalLayoutManagaer2);
        stickerrecycleview.setAdapter(stickercategoryadaper);

        // The edit area and the photo view inside it are both set to the video width and height.
        // The snapshot taken on done therefore comes out at those dimensions, and FIT_XY stretches
        // each photo to fill them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PI_MyApplication.VIDEO_WIDTH, PI_MyApplication.VIDEO_HEIGHT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainrel.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(PI_MyApplication.VIDEO_WIDTH, PI_MyApplication.VIDEO_HEIGHT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_imageview.setLayoutParams(params1);

        main_imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        main_imageview.setImageBitmap(PI_Cons.savebmp1.get(0));

        backimg_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sticker tool: hides the text panel, font list and size panel, then toggles the sticker
        // list and its icon.
        sticker_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_iv.setImageResource(R.drawable.text_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);
                if (bottomtext.getVisibility() == View.VISIBLE) {
                    bottomtext.setVisibility(View.GONE);
                }
                if (rvFonts.getVisibility() == View.VISIBLE) {
                    rvFonts.setVisibility(View.GONE);
                }
                if (relate_textsize.getVisibility() == View.VISIBLE) {
                    relate_textsize.setVisibility(View.GONE);
                }

                if (recycle_relate.getVisibility() == View.VISIBLE) {
                    sticker_iv.setImageResource(R.drawable.sticker_unpress);
                    recycle_relate.setVisibility(View.GONE);
                } else {
                    sticker_iv.setImageResource(R.drawable.sticker_press);
                    text_iv.setImageResource(R.drawable.text_unpress);
                    recycle_relate.setVisibility(View.VISIBLE);
                }

            }
        });
        // A touch anywhere on the sticker layer ends editing of the current sticker. Returning
        // true consumes the touch.
        stickerrelate.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                return true;
            }
        });
        textcolorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);
                // Opens a picker only if none is open. flagtext is set before showing it so later
                // colour callbacks recolour the text rather than the background.
                if (mDialogId == -1) {
                    flagtext=true;
                    mDialogId = new ColorPickerDialog(PI_EditActivity.this, mBackgroundColor, true).show();
                    // Ties the returned dialog id to this activity, so the picker's callbacks
                    // reach onColorChanged and onDialogClosing.
                    SetColorPickerListenerEvent.setListener(mDialogId, PI_EditActivity.this);
                }

            }
        });

        textbgcolorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);
                if (mDialogId == -1) {
                    // Background variant of the text-colour handler: clearing flagtext makes
                    // onColorChanged set the background of the selected text view.
                    flagtext=false;
                    mDialogId = new ColorPickerDialog(PI_EditActivity.this, mBackgroundColor, true).show();
                    SetColorPickerListenerEvent.setListener(mDialogId, PI_EditActivity.this);
                }
            }
        });

        // Toggles the font list together with its icon, and always hides the size panel so only
        // one of the two shows.
        fontsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                if (rvFonts.getVisibility() == View.VISIBLE) {
                    rvFonts.setVisibility(View.GONE);
                    fontsbtn.setImageResource(R.drawable.fonts_unpress);
                } else {
                    rvFonts.setVisibility(View.VISIBLE);
                    fontsbtn.setImageResource(R.drawable.fonts_press);
                }
                if (relate_textsize.getVisibility() == View.VISIBLE) {
                    relate_textsize.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the size panel and hides the sticker list and font list first, so at most one
        // panel is open.
        textsizebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);
                if (recycle_relate.getVisibility() == View.VISIBLE) {
                    sticker_iv.setImageResource(R.drawable.sticker_unpress);
                    recycle_relate.setVisibility(View.GONE);
                }
                if (rvFonts.getVisibility() == View.VISIBLE) {
                    rvFonts.setVisibility(View.GONE);
                }
                if (relate_textsize.getVisibility() == View.VISIBLE) {
                    textsizebtn.setImageResource(R.drawable.textsize_unpress);
                    relate_textsize.setVisibility(View.GONE);
                } else {
                    textsizebtn.setImageResource(R.drawable.textsize_press);
                    relate_textsize.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opening the text panel also creates a new text view each time. Closing it hides the font
        // and size panels as well.
        text_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);

                if (recycle_relate.getVisibility() == View.VISIBLE) {
                    sticker_iv.setImageResource(R.drawable.sticker_unpress);
                    text_iv.setImageResource(R.drawable.text_press);
                    recycle_relate.setVisibility(View.GONE);
                }
                if (bottomtext.getVisibility() == View.VISIBLE) {
                    bottomtext.setVisibility(View.GONE);
                    text_iv.setImageResource(R.drawable.text_unpress);
                    if (rvFonts.getVisibility() == View.VISIBLE) {
                        rvFonts.setVisibility(View.GONE);
                    }
                    if (relate_textsize.getVisibility() == View.VISIBLE) {
                        relate_textsize.setVisibility(View.GONE);
                    }
                } else {
                    text_iv.setImageResource(R.drawable.text_press);
                    bottomtext.setVisibility(View.VISIBLE);
                    AddTextArtView();
                }
            }
        });
        // Saves the current photo and moves on. It clears edit states, captures the edit area,
        // stores and writes the capture, clears the overlays and panels, then either loads the
        // next photo or hands off after the ninth.
        done_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the capture so that empty text views are removed, every text view
                // gets disableAll, and the current sticker leaves edit mode before the snapshot is
                // taken.
                DisableAll();
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                text_iv.setImageResource(R.drawable.text_unpress);
                sticker_iv.setImageResource(R.drawable.sticker_unpress);
                textsizebtn.setImageResource(R.drawable.textsize_unpress);
                textbgcolorbtn.setImageResource(R.drawable.textbgbttn_unpress);
                textcolorbtn.setImageResource(R.drawable.textcolor_unpress);
                fontsbtn.setImageResource(R.drawable.fonts_unpress);
                // Captures the edit area as it is drawn at this moment.
                snapshotBitmap = createBitmapFromView(mainrel);
                PI_Cons.savelyricsbmp1.add(snapshotBitmap);

                String root = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name);
                final String TEMP_PHOTO_PATH = root + "/templyrics";

                File mFolder = new File(TEMP_PHOTO_PATH);

                if(!mFolder.exists())
                {
                    mFolder.mkdirs();
                }

                // Zero-padded to five digits, so img_number 3 gives "img00003.jpg" and the names
                // sort in save order.
                String filenamehighres = String.format("img%05d.jpg",img_number);

                File fileToSavehighres = new File(mFolder, filenamehighres);
                img_number++;
                try (FileOutputStream fOut = new FileOutputStream(fileToSavehighres)) {
                    // The list was cleared in onCreate and gains one entry per tap, so entry
                    // `counter` is the snapshot added just above. JPEG quality 100 is the maximum.
                    PI_Cons.savelyricsbmp1.get(counter).compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush(); // Not really required
                    fOut.close(); // do not forget to close the stream
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Drops all stickers and text so the next photo starts bare. The seek bar goes
                // back to its default of 20.
                stickerrelate.removeAllViews();
                txt_stkr_rel.removeAllViews();
                textsize_seek.setProgress(20);


                if (bottomtext.getVisibility() == View.VISIBLE) {
                    bottomtext.setVisibility(View.GONE);
                }
                if (rvFonts.getVisibility() == View.VISIBLE) {
                    rvFonts.setVisibility(View.GONE);
                }
                if (relate_textsize.getVisibility() == View.VISIBLE) {
                    relate_textsize.setVisibility(View.GONE);
                }


                if (recycle_relate.getVisibility() == View.VISIBLE) {
                    sticker_iv.setImageResource(R.drawable.sticker_unpress);
                    recycle_relate.setVisibility(View.GONE);
                }

                // Example: on the ninth tap `counter` goes from 8 to 9, is reset to 0, and
                // PI_MakerActivity starts in place of this activity. On earlier taps, for instance
                // from 2 to 3, photo 3 is shown.
                counter++;
                if(counter==9)
                {
                    counter=0;
                    Intent intent = new Intent(PI_EditActivity.this,PI_MakerActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    main_imageview.setImageBitmap(PI_Cons.savebmp1.get(counter));
                }
            }
        });

        // Every progress change, including the reset to 20 after a save, is applied directly to
        // the selected text view.
        textsize_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                selectview.setTextSize(textSize);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Sets the typeface of the selected text view. It does nothing while no text view has been
     * selected.
     */
    public void chenageFontStyle1(Typeface typeface) {
        if(selectview!=null) {
            selectview.setTypeface(typeface);
        }

    }
    /**
     * Shows the fonts adapter in a horizontal list. The adapter receives this activity as its
     * context.
     */
    void setUpFontsAdapter() {
        rvFonts.setHasFixedSize(true);
        rvFonts.setLayoutManager(new LinearLayoutManager(PI_EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setItemAnimator(new DefaultItemAnimator());
        fontsAdapter = new PI_NewFontsAdapter(PI_EditActivity.this);
        rvFonts.setAdapter(fontsAdapter);
    }

    /**
     * Finishes edits on existing text views, then adds a new one with id `countertext`,
     * placeholder text and a white background, and makes it the target of the text tools.
     */
    private void AddTextArtView() {

        DisableAll();
        countertext++;
        tv=new PI_TextArt(PI_EditActivity.this);
        tv.setId(countertext);
        txt_stkr_rel.addView(tv);
        selectedView = countertext;
        tv.setText("abc");
        selectview = tv;
        selectview.setBackgroundColor(Color.WHITE);

        tv.setOnClickListener(new View.OnClickListener() {

            // The field tv is overwritten by every later call. This copy keeps the listener tied
            // to the view it was created for, so a tap reselects that view and raises it above its
            // siblings.
            final PI_TextArt artView = tv;
            boolean check;

            @Override
            public void onClick(View v) {
                artView.bringToFront();
                check = true;
                DisableAll();
                selectedView = artView.getId();
                selectview = artView;

            }
        });
        // Closing a text view needs no extra handling here.
        tv.setOnCloseListner(new PI_TextArt.OnCloseListener() {

            @Override
            public void close() {


            }
        });

    }

    /**
     * Most recently created text view.
     */
    PI_TextArt tv;

    /**
     * Clears the open-picker marker so the colour buttons can open a new picker.
     */
    @Override
    public void onDialogClosing() {
        mDialogId = -1;
    }

    /**
     * Applies each colour the picker reports to the selected text view, choosing text or
     * background by flagtext.
     */
    @Override
    public void onColorChanged(int color) {

        if (flagtext)
        {
            selectview.setTextColor(color);
        }
        else
        {
            selectview.setBackgroundColor(color);
        }
    }

    /**
     * Calls disableAll on each text child of the text layer. It also removes text views whose text
     * is empty. The loop runs from the last child to the first so that removing a child does not
     * shift the indices still to be visited. Each child is fetched again through findViewById
     * using its id, which relies on the ids set in AddTextArtView.
     */
    public void DisableAll() {

        for (int i = txt_stkr_rel
                .getChildCount() - 1; i >= 0; i--) {
            if (txt_stkr_rel.getChildAt(i) instanceof PI_ClipArt) {
                PI_TextArt clip = (PI_TextArt) findViewById(txt_stkr_rel
                        .getChildAt(i).getId());
                clip.disableAll();
            } else if (txt_stkr_rel
                    .getChildAt(i) instanceof PI_TextArt) {
                PI_TextArt cliptext = (PI_TextArt) findViewById(txt_stkr_rel
                        .getChildAt(i).getId());
                cliptext.disableAll();

                if(!cliptext.textViewArt.getText().toString().isEmpty()) {
                }
                else
                {
                    txt_stkr_rel.removeView(cliptext);
                }

            }
        }
    }

    /**
     * Renders the view through its drawing cache and copies the result into a new bitmap. The
     * caller gets an image that stays valid after the cache is destroyed and caching is turned
     * back off.
     */
    public static Bitmap createBitmapFromView(View v) {
        v.setDrawingCacheEnabled(true);

        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        Bitmap map = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        bmp.recycle();
        return map;
    }
    /**
     * Decodes an asset image. It returns null if opening or decoding throws, and closes the stream
     * in every case.
     */
    public Bitmap loadBitmapFromAssets(Context context, String s) {
        InputStream is = null;
        try {
            is = context.getAssets().open(s);
            return BitmapFactory.decodeStream(is);
        } catch (final Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
    /**
     * Adds a sticker to the sticker layer, appends it to stickerViews so it is topmost, and gives
     * it edit focus. Its delete, edit and raise callbacks keep the list and the layer in step.
     */
    private void addStickerView(Bitmap bitmap2)
    {
        final PI_StickerView stickerView = new PI_StickerView(this);
        stickerView.setBitmap(bitmap2);
        stickerView.setOperationListener(new PI_StickerView.OperationListener()
        {
            @Override public void onDeleteClick()
            {
                // Removes the sticker from both the order list and the layer, so the two stay
                // consistent.
                stickerViews.remove(stickerView);
                stickerrelate.removeView(stickerView);
            }

            // Moves edit focus from the previous sticker to the one that reported an edit.
            @Override public void onEdit(PI_StickerView stickerView)
            {
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            @Override public void onTop(PI_StickerView stickerView)
            {
                // Draws the sticker above the others and moves it to the end of stickerViews. If
                // it is already last in the list, the list does not change.
                stickerView.bringToFront();
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1)
                {
                    return;
                }
                PI_StickerView stickerTemp = (PI_StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerTemp);
            }
        });

        stickerrelate.addView(stickerView);
        stickerViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Takes edit mode away from the previous sticker, if there is one, and gives it to this
     * sticker, so at most one sticker is in edit mode at a time.
     */
    private void setCurrentEdit(PI_StickerView stickerView)
    {
        if (null != currentSticker)
        {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }



    /**
     * Scales the bitmap to fit inside the video width and height while keeping its aspect ratio.
     * It fits the longer side first and shrinks further if the other side would overflow; integer
     * division truncates. Example with a 720 by 1280 box: a 2000 by 1000 bitmap gives a scaled
     * height of 1000*720/2000 = 360, which fits, so the result is 720 by 360. A 1000 by 3000
     * bitmap gives a scaled width of 1000*1280/3000 = 426, so the result is 426 by 1280.
     */
    public Bitmap bitmapResize(Bitmap bitmap)
    {
        int width = PI_MyApplication.VIDEO_WIDTH;
        int height = PI_MyApplication.VIDEO_HEIGHT;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        if (bmpWidth >= bmpHeight){
            int scaledHeight = (bmpHeight * width / bmpWidth);
            if(scaledHeight > height){
                width = (width * height / scaledHeight);
            }else{
                height = scaledHeight;
            }
        }else{
            int scaledWidth = (bmpWidth * height / bmpHeight);
            if(scaledWidth > width){
                height = (height * width / scaledWidth);
            }else{
                width = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    /**
     * Leaving this screen discards the whole session. It empties the song path list and the three
     * shared bitmap lists, and deletes the temporary audio folder.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PI_SongsDialogActivity.pathList.clear();
        PI_Cons.bitmapimg1.clear();
        PI_Cons.savelyricsbmp1.clear();
        PI_Cons.savebmp1.clear();
        deleteTempaudioFile();
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, which checks isHeld first.
        wl.acquire();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (wl.isHeld()) {
            wl.release();
        }
    }
    /**
     * Deletes each file directly inside the app's audio folder and reports each removal to the
     * media scanner, then deletes the folder. File.delete only removes a folder that is empty.
     */
    private void deleteTempaudioFile()
    {
        File mFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name) + "/" + "audio");
        if (mFolder.exists())
        {
            File[] filenames = mFolder.listFiles();
            if (null != filenames)
            {
                for (File tmpFile : filenames) {
                    tmpFile.delete();
                    // Tell the media scanner that the file has been removed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(tmpFile);
                        intent1.setData(contentUri);
                        sendBroadcast(intent1);
                    } else {
                        // Versions before KitKat are sent a media-mounted broadcast for the file's
                        // path instead.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + tmpFile.getAbsolutePath())));
                    }

                }
            }
            mFolder.delete();
        }
    }
    /**
     * Sizes the toolbar buttons as fractions of a 1080 by 1920 reference screen. Example on a 720
     * by 1280 screen: the sticker and text buttons become 720*300/1080 = 200 wide and
     * 1280*136/1920 = 90 high, with the fraction truncated. One params object is shared within
     * each button group.
     */
    void popuplayout() {

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 300 / 1080, getResources().getDisplayMetrics().heightPixels * 136 / 1920);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.setMargins(5, 5, 5, 5);

        sticker_iv.setLayoutParams(param);
        text_iv.setLayoutParams(param);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 200 / 1080, getResources().getDisplayMetrics().heightPixels * 175 / 1920);
        param1.addRule(RelativeLayout.CENTER_IN_PARENT);
        param1.setMargins(10, 10, 10, 10);

        textcolorbtn.setLayoutParams(param1);
        textbgcolorbtn.setLayoutParams(param1);
        textsizebtn.setLayoutParams(param1);
        fontsbtn.setLayoutParams(param1);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        param2.addRule(RelativeLayout.CENTER_IN_PARENT);
        backimg_editor.setLayoutParams(param2);
        done_editor.setLayoutParams(param2);
        }
    public class MyCustomLayoutManager extends LinearLayoutManager {
        /**
         * Divided by the screen density in calculateSpeedPerPixel. At 420 dpi that gives 350/420,
         * about 0.83 ms per pixel.
         */
        private final float MILLISECONDS_PER_INCH = 350f;
        private Context mContext;
        /**
         * The single-argument LinearLayoutManager constructor passes its default orientation
         * through setOrientation, which the override below replaces with horizontal. The sticker
         * list therefore scrolls sideways even though no orientation is given here.
         */
        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        // Always horizontal, whatever is requested.
        @Override
        public void setOrientation(int orientation) {
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this
                            .computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
                }
            };

            // Scrolls at the slower rate set by calculateSpeedPerPixel.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * One cell per sticker asset. Tapping a cell highlights it and adds that sticker to the edit
     * area.
     */
    class Stickercategoryadaper extends RecyclerView.Adapter<Stickercategoryadaper.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.sticker_img);
            }
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pi_stickercategory_item1, parent, false);
            return new MyViewHolder(itemView);

        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The asset is decoded again on every bind.
            holder.imageView.setImageBitmap(loadBitmapFromAssets(getApplicationContext(), "sticker/" + stickerlist[position]));

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped position and rebinds every cell, so the highlighter
                    // background moves to it and the others go back to the plain box.
                    stickerindex=position;
                    notifyDataSetChanged();

                    // Any exception while loading or adding the sticker is swallowed, so a failed
                    // tap only moves the highlight.
                    try {
                        stickerBitmap = loadBitmapFromAssets(getApplicationContext(), "sticker/" + stickerlist[position]);
                        addStickerView(stickerBitmap);
                    } catch (Exception e) {
                    }
                }
            });
            if(stickerindex==position)
            {
                holder.imageView.setBackgroundResource(R.drawable.highlighter);
            }
            else
            {
                holder.imageView.setBackgroundResource(R.drawable.imagebox);
            }
        }
        @Override
        public int getItemCount() {
            // Uses the length of the asset list read in onCreate.
            return stickerlist.length;
        }

    }
}

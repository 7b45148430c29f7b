/*
 * Maps the views of the a_fragment_pdf_tool layout to typed, final fields, so callers can reach
 * each menu entry, icon and label without repeated lookups. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up all thirty-one required
 * child ids in a fixed order and only then calls the private constructor, so an instance exists
 * only when every one of them was found. The first missing id stops the lookup and raises a
 * NullPointerException that names it.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * callers cannot build a partially filled binding.
 */
public final class AFragmentPdfToolBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so a root of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout compressPdf;

  @NonNull
  public final LinearLayout editPdf;

  @NonNull
  public final LinearLayout excelToPDF;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgPremium;

  /**
   * Bound from the id spelled img_storage, not imgStorage, so renaming the field or the id means
   * changing the lookup in bind as well.
   */
  @NonNull
  public final ImageView imgStorage;

  @NonNull
  public final LinearLayout jpgToPDF;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutExit;

  /**
   * Looked up as layout_main in bind; the same split spelling applies to layoutMenu and
   * layout_menu.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final LinearLayout mergePdf;

  @NonNull
  public final LinearLayout openPdf;

  @NonNull
  public final LinearLayout pdfToExcel;

  @NonNull
  public final LinearLayout pdfToJPG;

  @NonNull
  public final LinearLayout pdfToPPT;

  @NonNull
  public final LinearLayout pdfToWord;

  @NonNull
  public final LinearLayout pptToPDF;

  @NonNull
  public final LinearLayout protectPdf;

  @NonNull
  public final LinearLayout rotatePdf;

  @NonNull
  public final LinearLayout splitPdf;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * A nested RelativeLayout found by id, distinct from the root even though both have the same
   * type.
   */
  @NonNull
  public final RelativeLayout toolbarX;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final LinearLayout unlockPdf;

  @NonNull
  public final LinearLayout wordToPDF;

  /**
   * Only stores references and checks nothing; bind has already confirmed that each argument is
   * non-null before calling it.
   */
  private AFragmentPdfToolBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout compressPdf, @NonNull LinearLayout editPdf,
      @NonNull LinearLayout excelToPDF, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imgPremium,
      @NonNull ImageView imgStorage, @NonNull LinearLayout jpgToPDF,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutExit,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutRate, @NonNull LinearLayout mergePdf,
      @NonNull LinearLayout openPdf, @NonNull LinearLayout pdfToExcel,
      @NonNull LinearLayout pdfToJPG, @NonNull LinearLayout pdfToPPT,
      @NonNull LinearLayout pdfToWord, @NonNull LinearLayout pptToPDF,
      @NonNull LinearLayout protectPdf, @NonNull LinearLayout rotatePdf,
      @NonNull LinearLayout splitPdf, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull RelativeLayout toolbarX, @NonNull TextView txtAppName,
      @NonNull LinearLayout unlockPdf, @NonNull LinearLayout wordToPDF) {
    this.rootView = rootView;
    this.compressPdf = compressPdf;
    this.editPdf = editPdf;
    this.excelToPDF = excelToPDF;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imgPremium = imgPremium;
    this.imgStorage = imgStorage;
    this.jpgToPDF = jpgToPDF;
    this.layoutAbout = layoutAbout;
    this.layoutExit = layoutExit;
    this.layoutMain = layoutMain;
    this.layoutMenu = layoutMenu;
    this.layoutRate = layoutRate;
    this.mergePdf = mergePdf;
    this.openPdf = openPdf;
    this.pdfToExcel = pdfToExcel;
    this.pdfToJPG = pdfToJPG;
    this.pdfToPPT = pdfToPPT;
    this.pdfToWord = pdfToWord;
    this.pptToPDF = pptToPDF;
    this.protectPdf = protectPdf;
    this.rotatePdf = rotatePdf;
    this.splitPdf = splitPdf;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.toolbarX = toolbarX;
    this.txtAppName = txtAppName;
    this.unlockPdf = unlockPdf;
    this.wordToPDF = wordToPDF;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which leaves the root without a parent; the
   * caller must add it to a container or hand it to the host.
   */
  @NonNull
  public static AFragmentPdfToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AFragmentPdfToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit that container; false
    // keeps the inflater from attaching it, so the addView below is the only place where attaching
    // happens.
    View root = inflater.inflate(R.layout.a_fragment_pdf_tool, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing-view exception still leaves the root inside
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was inflated from this layout, for example one inflated elsewhere
   * and passed in. It returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static AFragmentPdfToolBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When the block is left early, it still names the
    // view that was not found, and the code after the block uses it for the error.
    int id;
    // The labeled block acts as a single early exit. Any failed lookup breaks out of it to the
    // shared error path, and only a full pass reaches the return statement inside.
    missingId: {
      // Lookups follow the field order. If both imgPremium and imgStorage were absent, id would
      // still equal R.id.imgPremium at the break, so the message would name that one and no later
      // id would be queried.
      id = R.id.compressPdf;
      // findChildViewById searches below rootView and yields null when the id is absent, which is
      // the signal the break relies on.
      LinearLayout compressPdf = ViewBindings.findChildViewById(rootView, id);
      if (compressPdf == null) {
        break missingId;
      }

      id = R.id.editPdf;
      LinearLayout editPdf = ViewBindings.findChildViewById(rootView, id);
      if (editPdf == null) {
        break missingId;
      }

      id = R.id.excelToPDF;
      LinearLayout excelToPDF = ViewBindings.findChildViewById(rootView, id);
      if (excelToPDF == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      // The resource id here is img_storage while the field is imgStorage; the error message
      // reports the resource name, not the field name.
      id = R.id.img_storage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
        break missingId;
      }

      id = R.id.jpgToPDF;
      LinearLayout jpgToPDF = ViewBindings.findChildViewById(rootView, id);
      if (jpgToPDF == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutExit;
      LinearLayout layoutExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutExit == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutRate;
      LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.mergePdf;
      LinearLayout mergePdf = ViewBindings.findChildViewById(rootView, id);
      if (mergePdf == null) {
        break missingId;
      }

      id = R.id.openPdf;
      LinearLayout openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.pdfToExcel;
      LinearLayout pdfToExcel = ViewBindings.findChildViewById(rootView, id);
      if (pdfToExcel == null) {
        break missingId;
      }

      id = R.id.pdfToJPG;
      LinearLayout pdfToJPG = ViewBindings.findChildViewById(rootView, id);
      if (pdfToJPG == null) {
        break missingId;
      }

      id = R.id.pdfToPPT;
      LinearLayout pdfToPPT = ViewBindings.findChildViewById(rootView, id);
      if (pdfToPPT == null) {
        break missingId;
      }

      id = R.id.pdfToWord;
      LinearLayout pdfToWord = ViewBindings.findChildViewById(rootView, id);
      if (pdfToWord == null) {
        break missingId;
      }

      id = R.id.pptToPDF;
      LinearLayout pptToPDF = ViewBindings.findChildViewById(rootView, id);
      if (pptToPDF == null) {
        break missingId;
      }

      id = R.id.protectPdf;
      LinearLayout protectPdf = ViewBindings.findChildViewById(rootView, id);
      if (protectPdf == null) {
        break missingId;
      }

      id = R.id.rotatePdf;
      LinearLayout rotatePdf = ViewBindings.findChildViewById(rootView, id);
      if (rotatePdf == null) {
        break missingId;
      }

      id = R.id.splitPdf;
      LinearLayout splitPdf = ViewBindings.findChildViewById(rootView, id);
      if (splitPdf == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbarX;
      RelativeLayout toolbarX = ViewBindings.findChildViewById(rootView, id);
      if (toolbarX == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.unlockPdf;
      LinearLayout unlockPdf = ViewBindings.findChildViewById(rootView, id);
      if (unlockPdf == null) {
        break missingId;
      }

      id = R.id.wordToPDF;
      LinearLayout wordToPDF = ViewBindings.findChildViewById(rootView, id);
      if (wordToPDF == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new AFragmentPdfToolBinding((RelativeLayout) rootView, compressPdf, editPdf,
          excelToPDF, imageView1, imageView2, imageView3, imgPremium, imgStorage, jpgToPDF,
          layoutAbout, layoutExit, layoutMain, layoutMenu, layoutRate, mergePdf, openPdf,
          pdfToExcel, pdfToJPG, pdfToPPT, pdfToWord, pptToPDF, protectPdf, rotatePdf, splitPdf,
          textView1, textView2, textView3, toolbarX, txtAppName, unlockPdf, wordToPDF);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers are not forced to catch
    // it; a missing view reflects a mismatch between the layout and this class, not a runtime
    // condition.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

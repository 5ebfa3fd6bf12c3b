/*
 * Gives typed access to the views of the activity_create_order layout, so callers need no lookups
 * or casts of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds every required view by ID in a fixed order and passes them all to the private
 * constructor. The result is all-or-nothing: one absent ID stops the lookups and raises a
 * NullPointerException naming it, so a returned binding has no null field. Fields are final and
 * set once, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.zebra.rfid.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zebra.rfid.home.R;

/**
 * Instances come only from bind, since the constructor is private; each one holds views from one
 * tree, so a second inflate gives a separate binding with separate views.
 */
public final class ActivityCreateOrderBinding implements ViewBinding {
  /**
   * The tree that every public field was found in, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; bind searches from the root, not from this one, so
   * the other views need not sit inside it.
   */
  @NonNull
  public final ConstraintLayout FormBox;

  @NonNull
  public final Spinner bCustomerId;

  @NonNull
  public final Spinner color;

  /**
   * Declared as a plain View, so bind accepts any widget type that carries this ID.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as a plain View for the same reason as divider.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final Button doAddOrder;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final Spinner fromDepartment1Id;

  @NonNull
  public final TextView fromDepartmentId1Title;

  @NonNull
  public final TextView fromDepartmentId1Title10;

  @NonNull
  public final TextView fromDepartmentId1Title11;

  @NonNull
  public final TextView fromDepartmentId1Title2;

  @NonNull
  public final TextView fromDepartmentId1Title3;

  @NonNull
  public final TextView fromDepartmentId1Title4;

  @NonNull
  public final TextView fromDepartmentId1Title5;

  @NonNull
  public final TextView fromDepartmentId1Title6;

  @NonNull
  public final TextView fromDepartmentId1Title7;

  @NonNull
  public final TextView fromDepartmentId1Title8;

  @NonNull
  public final TextView fromDepartmentId1Title9;

  @NonNull
  public final Spinner mainStoneType;

  @NonNull
  public final Spinner metal;

  @NonNull
  public final Spinner positionId;

  @NonNull
  public final Spinner productType;

  @NonNull
  public final TextView productTypeTitle;

  @NonNull
  public final Spinner shape;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final Spinner stoneType1;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textview111;

  @NonNull
  public final Spinner type1;

  @NonNull
  public final Spinner type2;

  /**
   * Only stores references and runs no checks of its own, because bind calls it after every lookup
   * has returned non-null. Arguments must follow the field order: many share a type, so a swapped
   * pair would still compile and bind the wrong views.
   */
  private ActivityCreateOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout FormBox, @NonNull Spinner bCustomerId, @NonNull Spinner color,
      @NonNull View divider, @NonNull View divider2, @NonNull Button doAddOrder,
      @NonNull TextView endDate, @NonNull TextView endTime, @NonNull Spinner fromDepartment1Id,
      @NonNull TextView fromDepartmentId1Title, @NonNull TextView fromDepartmentId1Title10,
      @NonNull TextView fromDepartmentId1Title11, @NonNull TextView fromDepartmentId1Title2,
      @NonNull TextView fromDepartmentId1Title3, @NonNull TextView fromDepartmentId1Title4,
      @NonNull TextView fromDepartmentId1Title5, @NonNull TextView fromDepartmentId1Title6,
      @NonNull TextView fromDepartmentId1Title7, @NonNull TextView fromDepartmentId1Title8,
      @NonNull TextView fromDepartmentId1Title9, @NonNull Spinner mainStoneType,
      @NonNull Spinner metal, @NonNull Spinner positionId, @NonNull Spinner productType,
      @NonNull TextView productTypeTitle, @NonNull Spinner shape, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull Spinner stoneType1, @NonNull TextView textView15,
      @NonNull TextView textView17, @NonNull TextView textView20, @NonNull TextView textView30,
      @NonNull TextView textView32, @NonNull TextView textview111, @NonNull Spinner type1,
      @NonNull Spinner type2) {
    this.rootView = rootView;
    this.FormBox = FormBox;
    this.bCustomerId = bCustomerId;
    this.color = color;
    this.divider = divider;
    this.divider2 = divider2;
    this.doAddOrder = doAddOrder;
    this.endDate = endDate;
    this.endTime = endTime;
    this.fromDepartment1Id = fromDepartment1Id;
    this.fromDepartmentId1Title = fromDepartmentId1Title;
    this.fromDepartmentId1Title10 = fromDepartmentId1Title10;
    this.fromDepartmentId1Title11 = fromDepartmentId1Title11;
    this.fromDepartmentId1Title2 = fromDepartmentId1Title2;
    this.fromDepartmentId1Title3 = fromDepartmentId1Title3;
    this.fromDepartmentId1Title4 = fromDepartmentId1Title4;
    this.fromDepartmentId1Title5 = fromDepartmentId1Title5;
    this.fromDepartmentId1Title6 = fromDepartmentId1Title6;
    this.fromDepartmentId1Title7 = fromDepartmentId1Title7;
    this.fromDepartmentId1Title8 = fromDepartmentId1Title8;
    this.fromDepartmentId1Title9 = fromDepartmentId1Title9;
    this.mainStoneType = mainStoneType;
    this.metal = metal;
    this.positionId = positionId;
    this.productType = productType;
    this.productTypeTitle = productTypeTitle;
    this.shape = shape;
    this.startDate = startDate;
    this.startTime = startTime;
    this.stoneType1 = stoneType1;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView20 = textView20;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textview111 = textview111;
    this.type1 = type1;
    this.type2 = type2;
  }

  /**
   * Returns the stored root rather than doing a new lookup, which satisfies ViewBinding; callers
   * attach or show this view instead of inflating the layout again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params and the
   * view is not attached; the caller places getRoot where needed.
   */
  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout params. Attaching
   * happens only through addView, so attachToRoot true needs a non-null parent.
   */
  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false is passed even when attaching because inflate with true returns the parent, not the
    // new tree, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate. The tree must have a ConstraintLayout root
   * with every required ID somewhere beneath it.
   */
  @NonNull
  public static ActivityCreateOrderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed check breaks out of this block to the throw below, and only reaching its end builds
    // the binding. Lookups run in the listed order, so if both color and metal were missing, color
    // is hit first and it is the only one named.
    missingId: {
      id = R.id.FormBox;
      // findViewById checks the root itself and then all of its descendants; if an ID is repeated
      // in the tree, the first match found is the one bound.
      ConstraintLayout FormBox = rootView.findViewById(id);
      if (FormBox == null) {
        break missingId;
      }

      id = R.id.b_customer_id;
      // The result is cast to Spinner at the assignment, so a view of another type with this ID
      // throws ClassCastException here instead of reaching the null check.
      Spinner bCustomerId = rootView.findViewById(id);
      if (bCustomerId == null) {
        break missingId;
      }

      id = R.id.color;
      Spinner color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the variable is typed View, this check fails only when the ID is absent, never
      // because of the widget type.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.do_add_order;
      // A non-Button view with this ID throws ClassCastException at this assignment.
      Button doAddOrder = rootView.findViewById(id);
      if (doAddOrder == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.from_department1_id;
      Spinner fromDepartment1Id = rootView.findViewById(id);
      if (fromDepartment1Id == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title;
      TextView fromDepartmentId1Title = rootView.findViewById(id);
      if (fromDepartmentId1Title == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title10;
      TextView fromDepartmentId1Title10 = rootView.findViewById(id);
      if (fromDepartmentId1Title10 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title11;
      TextView fromDepartmentId1Title11 = rootView.findViewById(id);
      if (fromDepartmentId1Title11 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title2;
      TextView fromDepartmentId1Title2 = rootView.findViewById(id);
      if (fromDepartmentId1Title2 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title3;
      TextView fromDepartmentId1Title3 = rootView.findViewById(id);
      if (fromDepartmentId1Title3 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title4;
      TextView fromDepartmentId1Title4 = rootView.findViewById(id);
      if (fromDepartmentId1Title4 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title5;
      TextView fromDepartmentId1Title5 = rootView.findViewById(id);
      if (fromDepartmentId1Title5 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title6;
      TextView fromDepartmentId1Title6 = rootView.findViewById(id);
      if (fromDepartmentId1Title6 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title7;
      TextView fromDepartmentId1Title7 = rootView.findViewById(id);
      if (fromDepartmentId1Title7 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title8;
      TextView fromDepartmentId1Title8 = rootView.findViewById(id);
      if (fromDepartmentId1Title8 == null) {
        break missingId;
      }

      id = R.id.from_department_id1_title9;
      TextView fromDepartmentId1Title9 = rootView.findViewById(id);
      if (fromDepartmentId1Title9 == null) {
        break missingId;
      }

      id = R.id.main_stone_type;
      Spinner mainStoneType = rootView.findViewById(id);
      if (mainStoneType == null) {
        break missingId;
      }

      id = R.id.metal;
      Spinner metal = rootView.findViewById(id);
      if (metal == null) {
        break missingId;
      }

      id = R.id.position_id;
      Spinner positionId = rootView.findViewById(id);
      if (positionId == null) {
        break missingId;
      }

      id = R.id.product_type;
      Spinner productType = rootView.findViewById(id);
      if (productType == null) {
        break missingId;
      }

      id = R.id.product_type_title;
      TextView productTypeTitle = rootView.findViewById(id);
      if (productTypeTitle == null) {
        break missingId;
      }

      id = R.id.shape;
      Spinner shape = rootView.findViewById(id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stone_type1;
      Spinner stoneType1 = rootView.findViewById(id);
      if (stoneType1 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = rootView.findViewById(id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textview111;
      TextView textview111 = rootView.findViewById(id);
      if (textview111 == null) {
        break missingId;
      }

      id = R.id.type1;
      Spinner type1 = rootView.findViewById(id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      Spinner type2 = rootView.findViewById(id);
      if (type2 == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every view was found.
      return new ActivityCreateOrderBinding((ConstraintLayout) rootView, FormBox, bCustomerId,
          color, divider, divider2, doAddOrder, endDate, endTime, fromDepartment1Id,
          fromDepartmentId1Title, fromDepartmentId1Title10, fromDepartmentId1Title11,
          fromDepartmentId1Title2, fromDepartmentId1Title3, fromDepartmentId1Title4,
          fromDepartmentId1Title5, fromDepartmentId1Title6, fromDepartmentId1Title7,
          fromDepartmentId1Title8, fromDepartmentId1Title9, mainStoneType, metal, positionId,
          productType, productTypeTitle, shape, startDate, startTime, stoneType1, textView15,
          textView17, textView20, textView30, textView32, textview111, type1, type2);
    }
    // Reached only through a break. The lookup variable still holds the failed ID; for example, if
    // shape was missing, getResourceName gives a name of the form package:id/shape.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps the non-null promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into one inflated view tree whose root is a LinearLayout, so callers can
 * reach its children without repeated id lookups. The two inflate overloads inflate the
 * widget_focus_time layout and pass the result to bind, which is also the entry point for a tree
 * inflated elsewhere. The constructor is private, so bind is the only place an instance is made.
 * bind looks up every required child by id in a fixed order and either returns a binding whose
 * fields are all non-null or throws NullPointerException naming the first id it could not find.
 * All fields are final and set once, so a binding reflects the tree at bind time and never
 * refreshes.
 */
package com.example.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mylibrary.R;

public final class WidgetFocusTimeBinding implements ViewBinding {
  /**
   * Root of the bound tree as passed to bind. getRoot returns it, and it is the same object as
   * widgetRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the calendar_grid id. bind only checks that this id exists somewhere below the root,
   * not that the day cells are its children.
   */
  @NonNull
  public final LinearLayout calendarGrid;

  /**
   * One of 42 FrameLayout cells, day1 through day42, each found by its own day_N id. The number in
   * the field name matches the id suffix, so day1 comes from day_1.
   */
  @NonNull
  public final FrameLayout day1;

  /**
   * Fields and lookups are ordered by the id names as text, so day10 to day19 come before day2. A
   * new field must take the same position in the constructor parameters and in the argument list
   * that bind passes. Both lists are positional and many entries share a type, so a swap would
   * still compile but would store the wrong view.
   */
  @NonNull
  public final FrameLayout day10;

  @NonNull
  public final FrameLayout day11;

  @NonNull
  public final FrameLayout day12;

  @NonNull
  public final FrameLayout day13;

  @NonNull
  public final FrameLayout day14;

  @NonNull
  public final FrameLayout day15;

  @NonNull
  public final FrameLayout day16;

  @NonNull
  public final FrameLayout day17;

  @NonNull
  public final FrameLayout day18;

  @NonNull
  public final FrameLayout day19;

  @NonNull
  public final FrameLayout day2;

  @NonNull
  public final FrameLayout day20;

  @NonNull
  public final FrameLayout day21;

  @NonNull
  public final FrameLayout day22;

  @NonNull
  public final FrameLayout day23;

  @NonNull
  public final FrameLayout day24;

  @NonNull
  public final FrameLayout day25;

  @NonNull
  public final FrameLayout day26;

  @NonNull
  public final FrameLayout day27;

  @NonNull
  public final FrameLayout day28;

  @NonNull
  public final FrameLayout day29;

  @NonNull
  public final FrameLayout day3;

  @NonNull
  public final FrameLayout day30;

  @NonNull
  public final FrameLayout day31;

  @NonNull
  public final FrameLayout day32;

  @NonNull
  public final FrameLayout day33;

  @NonNull
  public final FrameLayout day34;

  @NonNull
  public final FrameLayout day35;

  @NonNull
  public final FrameLayout day36;

  @NonNull
  public final FrameLayout day37;

  @NonNull
  public final FrameLayout day38;

  @NonNull
  public final FrameLayout day39;

  @NonNull
  public final FrameLayout day4;

  @NonNull
  public final FrameLayout day40;

  @NonNull
  public final FrameLayout day41;

  @NonNull
  public final FrameLayout day42;

  @NonNull
  public final FrameLayout day5;

  @NonNull
  public final FrameLayout day6;

  @NonNull
  public final FrameLayout day7;

  @NonNull
  public final FrameLayout day8;

  @NonNull
  public final FrameLayout day9;

  /**
   * Found by minutes_number. Like every looked-up view, it must really be a TextView, because
   * findChildViewById returns a generic type and the assignment casts it. A view with this id but
   * another type fails with ClassCastException at that assignment in bind, not at the null check.
   */
  @NonNull
  public final TextView minutesNumber;

  /**
   * Found by minutes_unit and checked right after minutes_number, before any text_day_N view.
   */
  @NonNull
  public final TextView minutesUnit;

  /**
   * One of 42 TextViews, textDay1 through textDay42, looked up by text_day_N ids independently of
   * the cells. bind does not check that text_day_N sits inside day_N.
   */
  @NonNull
  public final TextView textDay1;

  @NonNull
  public final TextView textDay10;

  @NonNull
  public final TextView textDay11;

  @NonNull
  public final TextView textDay12;

  @NonNull
  public final TextView textDay13;

  @NonNull
  public final TextView textDay14;

  @NonNull
  public final TextView textDay15;

  @NonNull
  public final TextView textDay16;

  @NonNull
  public final TextView textDay17;

  @NonNull
  public final TextView textDay18;

  @NonNull
  public final TextView textDay19;

  @NonNull
  public final TextView textDay2;

  @NonNull
  public final TextView textDay20;

  @NonNull
  public final TextView textDay21;

  @NonNull
  public final TextView textDay22;

  @NonNull
  public final TextView textDay23;

  @NonNull
  public final TextView textDay24;

  @NonNull
  public final TextView textDay25;

  @NonNull
  public final TextView textDay26;

  @NonNull
  public final TextView textDay27;

  @NonNull
  public final TextView textDay28;

  @NonNull
  public final TextView textDay29;

  @NonNull
  public final TextView textDay3;

  @NonNull
  public final TextView textDay30;

  @NonNull
  public final TextView textDay31;

  @NonNull
  public final TextView textDay32;

  @NonNull
  public final TextView textDay33;

  @NonNull
  public final TextView textDay34;

  @NonNull
  public final TextView textDay35;

  @NonNull
  public final TextView textDay36;

  @NonNull
  public final TextView textDay37;

  @NonNull
  public final TextView textDay38;

  @NonNull
  public final TextView textDay39;

  @NonNull
  public final TextView textDay4;

  @NonNull
  public final TextView textDay40;

  @NonNull
  public final TextView textDay41;

  @NonNull
  public final TextView textDay42;

  @NonNull
  public final TextView textDay5;

  @NonNull
  public final TextView textDay6;

  @NonNull
  public final TextView textDay7;

  @NonNull
  public final TextView textDay8;

  @NonNull
  public final TextView textDay9;

  /**
   * Found by the title id. This is the last lookup in bind, so it is reported missing only when
   * every earlier id was found.
   */
  @NonNull
  public final TextView title;

  /**
   * Not looked up by id. bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  /**
   * Only bind calls this. The parameter order must match bind's argument list exactly, because a
   * mismatch between same-typed parameters would not fail to compile.
   */
  private WidgetFocusTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarGrid, @NonNull FrameLayout day1, @NonNull FrameLayout day10,
      @NonNull FrameLayout day11, @NonNull FrameLayout day12, @NonNull FrameLayout day13,
      @NonNull FrameLayout day14, @NonNull FrameLayout day15, @NonNull FrameLayout day16,
      @NonNull FrameLayout day17, @NonNull FrameLayout day18, @NonNull FrameLayout day19,
      @NonNull FrameLayout day2, @NonNull FrameLayout day20, @NonNull FrameLayout day21,
      @NonNull FrameLayout day22, @NonNull FrameLayout day23, @NonNull FrameLayout day24,
      @NonNull FrameLayout day25, @NonNull FrameLayout day26, @NonNull FrameLayout day27,
      @NonNull FrameLayout day28, @NonNull FrameLayout day29, @NonNull FrameLayout day3,
      @NonNull FrameLayout day30, @NonNull FrameLayout day31, @NonNull FrameLayout day32,
      @NonNull FrameLayout day33, @NonNull FrameLayout day34, @NonNull FrameLayout day35,
      @NonNull FrameLayout day36, @NonNull FrameLayout day37, @NonNull FrameLayout day38,
      @NonNull FrameLayout day39, @NonNull FrameLayout day4, @NonNull FrameLayout day40,
      @NonNull FrameLayout day41, @NonNull FrameLayout day42, @NonNull FrameLayout day5,
      @NonNull FrameLayout day6, @NonNull FrameLayout day7, @NonNull FrameLayout day8,
      @NonNull FrameLayout day9, @NonNull TextView minutesNumber, @NonNull TextView minutesUnit,
      @NonNull TextView textDay1, @NonNull TextView textDay10, @NonNull TextView textDay11,
      @NonNull TextView textDay12, @NonNull TextView textDay13, @NonNull TextView textDay14,
      @NonNull TextView textDay15, @NonNull TextView textDay16, @NonNull TextView textDay17,
      @NonNull TextView textDay18, @NonNull TextView textDay19, @NonNull TextView textDay2,
      @NonNull TextView textDay20, @NonNull TextView textDay21, @NonNull TextView textDay22,
      @NonNull TextView textDay23, @NonNull TextView textDay24, @NonNull TextView textDay25,
      @NonNull TextView textDay26, @NonNull TextView textDay27, @NonNull TextView textDay28,
      @NonNull TextView textDay29, @NonNull TextView textDay3, @NonNull TextView textDay30,
      @NonNull TextView textDay31, @NonNull TextView textDay32, @NonNull TextView textDay33,
      @NonNull TextView textDay34, @NonNull TextView textDay35, @NonNull TextView textDay36,
      @NonNull TextView textDay37, @NonNull TextView textDay38, @NonNull TextView textDay39,
      @NonNull TextView textDay4, @NonNull TextView textDay40, @NonNull TextView textDay41,
      @NonNull TextView textDay42, @NonNull TextView textDay5, @NonNull TextView textDay6,
      @NonNull TextView textDay7, @NonNull TextView textDay8, @NonNull TextView textDay9,
      @NonNull TextView title, @NonNull LinearLayout widgetRoot) {
    // Stores each reference unchanged with no checks, since bind has already rejected nulls before
    // calling.
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.day1 = day1;
    this.day10 = day10;
    this.day11 = day11;
    this.day12 = day12;
    this.day13 = day13;
    this.day14 = day14;
    this.day15 = day15;
    this.day16 = day16;
    this.day17 = day17;
    this.day18 = day18;
    this.day19 = day19;
    this.day2 = day2;
    this.day20 = day20;
    this.day21 = day21;
    this.day22 = day22;
    this.day23 = day23;
    this.day24 = day24;
    this.day25 = day25;
    this.day26 = day26;
    this.day27 = day27;
    this.day28 = day28;
    this.day29 = day29;
    this.day3 = day3;
    this.day30 = day30;
    this.day31 = day31;
    this.day32 = day32;
    this.day33 = day33;
    this.day34 = day34;
    this.day35 = day35;
    this.day36 = day36;
    this.day37 = day37;
    this.day38 = day38;
    this.day39 = day39;
    this.day4 = day4;
    this.day40 = day40;
    this.day41 = day41;
    this.day42 = day42;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.day8 = day8;
    this.day9 = day9;
    this.minutesNumber = minutesNumber;
    this.minutesUnit = minutesUnit;
    this.textDay1 = textDay1;
    this.textDay10 = textDay10;
    this.textDay11 = textDay11;
    this.textDay12 = textDay12;
    this.textDay13 = textDay13;
    this.textDay14 = textDay14;
    this.textDay15 = textDay15;
    this.textDay16 = textDay16;
    this.textDay17 = textDay17;
    this.textDay18 = textDay18;
    this.textDay19 = textDay19;
    this.textDay2 = textDay2;
    this.textDay20 = textDay20;
    this.textDay21 = textDay21;
    this.textDay22 = textDay22;
    this.textDay23 = textDay23;
    this.textDay24 = textDay24;
    this.textDay25 = textDay25;
    this.textDay26 = textDay26;
    this.textDay27 = textDay27;
    this.textDay28 = textDay28;
    this.textDay29 = textDay29;
    this.textDay3 = textDay3;
    this.textDay30 = textDay30;
    this.textDay31 = textDay31;
    this.textDay32 = textDay32;
    this.textDay33 = textDay33;
    this.textDay34 = textDay34;
    this.textDay35 = textDay35;
    this.textDay36 = textDay36;
    this.textDay37 = textDay37;
    this.textDay38 = textDay38;
    this.textDay39 = textDay39;
    this.textDay4 = textDay4;
    this.textDay40 = textDay40;
    this.textDay41 = textDay41;
    this.textDay42 = textDay42;
    this.textDay5 = textDay5;
    this.textDay6 = textDay6;
    this.textDay7 = textDay7;
    this.textDay8 = textDay8;
    this.textDay9 = textDay9;
    this.title = title;
    this.widgetRoot = widgetRoot;
  }

  /**
   * Satisfies ViewBinding by returning the root the binding was built from. For inflate, this is
   * the freshly inflated view, whether or not it was attached.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // No lookup here; every call returns the same reference.
    return rootView;
  }

  /**
   * Delegates to the three-argument overload, so the result is detached until a caller adds it to
   * a hierarchy.
   */
  @NonNull
  public static WidgetFocusTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for the root, so the
    // root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code then calls
   * parent.addView on it.
   */
  @NonNull
  public static WidgetFocusTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here but false for attaching lets the inflater build layout params for the
    // root from parent, while the attach is done separately below.
    View root = inflater.inflate(R.layout.widget_focus_time, parent, false);
    // The attach happens before bind, so if bind then throws for a missing id, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the new tree, and any missing id surfaces from here as NullPointerException.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with every required id somewhere below it. The result holds
   * direct references, so a view later removed from the tree is still reachable through the
   * binding.
   */
  @NonNull
  public static WidgetFocusTimeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed, which is the
    // one the error message reports.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. Only reaching the
    // end of the block returns a binding, so a partly filled binding is never produced.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself, and yields null when nothing matches.
      id = R.id.calendar_grid;
      LinearLayout calendarGrid = ViewBindings.findChildViewById(rootView, id);
      // A null result stops the whole bind and no later id is looked up, so one failure reports
      // exactly one missing view even if several are absent.
      if (calendarGrid == null) {
        break missingId;
      }

      // Cells are checked in text order of their ids: day_1, then day_10 through day_19, then
      // day_2. For example, if both day_2 and day_15 are missing, day_15 is checked first and the
      // message names it.
      id = R.id.day_1;
      FrameLayout day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_10;
      FrameLayout day10 = ViewBindings.findChildViewById(rootView, id);
      if (day10 == null) {
        break missingId;
      }

      id = R.id.day_11;
      FrameLayout day11 = ViewBindings.findChildViewById(rootView, id);
      if (day11 == null) {
        break missingId;
      }

      id = R.id.day_12;
      FrameLayout day12 = ViewBindings.findChildViewById(rootView, id);
      if (day12 == null) {
        break missingId;
      }

      id = R.id.day_13;
      FrameLayout day13 = ViewBindings.findChildViewById(rootView, id);
      if (day13 == null) {
        break missingId;
      }

      id = R.id.day_14;
      FrameLayout day14 = ViewBindings.findChildViewById(rootView, id);
      if (day14 == null) {
        break missingId;
      }

      id = R.id.day_15;
      FrameLayout day15 = ViewBindings.findChildViewById(rootView, id);
      if (day15 == null) {
        break missingId;
      }

      id = R.id.day_16;
      FrameLayout day16 = ViewBindings.findChildViewById(rootView, id);
      if (day16 == null) {
        break missingId;
      }

      id = R.id.day_17;
      FrameLayout day17 = ViewBindings.findChildViewById(rootView, id);
      if (day17 == null) {
        break missingId;
      }

      id = R.id.day_18;
      FrameLayout day18 = ViewBindings.findChildViewById(rootView, id);
      if (day18 == null) {
        break missingId;
      }

      id = R.id.day_19;
      FrameLayout day19 = ViewBindings.findChildViewById(rootView, id);
      if (day19 == null) {
        break missingId;
      }

      // First single-digit cell after the teens. day_3 follows day_29 and day_4 follows day_39 in
      // the same way.
      id = R.id.day_2;
      FrameLayout day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_20;
      FrameLayout day20 = ViewBindings.findChildViewById(rootView, id);
      if (day20 == null) {
        break missingId;
      }

      id = R.id.day_21;
      FrameLayout day21 = ViewBindings.findChildViewById(rootView, id);
      if (day21 == null) {
        break missingId;
      }

      id = R.id.day_22;
      FrameLayout day22 = ViewBindings.findChildViewById(rootView, id);
      if (day22 == null) {
        break missingId;
      }

      id = R.id.day_23;
      FrameLayout day23 = ViewBindings.findChildViewById(rootView, id);
      if (day23 == null) {
        break missingId;
      }

      id = R.id.day_24;
      FrameLayout day24 = ViewBindings.findChildViewById(rootView, id);
      if (day24 == null) {
        break missingId;
      }

      id = R.id.day_25;
      FrameLayout day25 = ViewBindings.findChildViewById(rootView, id);
      if (day25 == null) {
        break missingId;
      }

      id = R.id.day_26;
      FrameLayout day26 = ViewBindings.findChildViewById(rootView, id);
      if (day26 == null) {
        break missingId;
      }

      id = R.id.day_27;
      FrameLayout day27 = ViewBindings.findChildViewById(rootView, id);
      if (day27 == null) {
        break missingId;
      }

      id = R.id.day_28;
      FrameLayout day28 = ViewBindings.findChildViewById(rootView, id);
      if (day28 == null) {
        break missingId;
      }

      id = R.id.day_29;
      FrameLayout day29 = ViewBindings.findChildViewById(rootView, id);
      if (day29 == null) {
        break missingId;
      }

      id = R.id.day_3;
      FrameLayout day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day_30;
      FrameLayout day30 = ViewBindings.findChildViewById(rootView, id);
      if (day30 == null) {
        break missingId;
      }

      id = R.id.day_31;
      FrameLayout day31 = ViewBindings.findChildViewById(rootView, id);
      if (day31 == null) {
        break missingId;
      }

      id = R.id.day_32;
      FrameLayout day32 = ViewBindings.findChildViewById(rootView, id);
      if (day32 == null) {
        break missingId;
      }

      id = R.id.day_33;
      FrameLayout day33 = ViewBindings.findChildViewById(rootView, id);
      if (day33 == null) {
        break missingId;
      }

      id = R.id.day_34;
      FrameLayout day34 = ViewBindings.findChildViewById(rootView, id);
      if (day34 == null) {
        break missingId;
      }

      id = R.id.day_35;
      FrameLayout day35 = ViewBindings.findChildViewById(rootView, id);
      if (day35 == null) {
        break missingId;
      }

      id = R.id.day_36;
      FrameLayout day36 = ViewBindings.findChildViewById(rootView, id);
      if (day36 == null) {
        break missingId;
      }

      id = R.id.day_37;
      FrameLayout day37 = ViewBindings.findChildViewById(rootView, id);
      if (day37 == null) {
        break missingId;
      }

      id = R.id.day_38;
      FrameLayout day38 = ViewBindings.findChildViewById(rootView, id);
      if (day38 == null) {
        break missingId;
      }

      id = R.id.day_39;
      FrameLayout day39 = ViewBindings.findChildViewById(rootView, id);
      if (day39 == null) {
        break missingId;
      }

      id = R.id.day_4;
      FrameLayout day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day_40;
      FrameLayout day40 = ViewBindings.findChildViewById(rootView, id);
      if (day40 == null) {
        break missingId;
      }

      id = R.id.day_41;
      FrameLayout day41 = ViewBindings.findChildViewById(rootView, id);
      if (day41 == null) {
        break missingId;
      }

      // day_42 is the highest cell number, yet day_5 through day_9 still come after it because of
      // text ordering.
      id = R.id.day_42;
      FrameLayout day42 = ViewBindings.findChildViewById(rootView, id);
      if (day42 == null) {
        break missingId;
      }

      id = R.id.day_5;
      FrameLayout day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day_6;
      FrameLayout day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day_7;
      FrameLayout day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.day_8;
      FrameLayout day8 = ViewBindings.findChildViewById(rootView, id);
      if (day8 == null) {
        break missingId;
      }

      // Last cell lookup. After this check, all 42 FrameLayout locals are non-null.
      id = R.id.day_9;
      FrameLayout day9 = ViewBindings.findChildViewById(rootView, id);
      if (day9 == null) {
        break missingId;
      }

      // The two minute views are checked after all 42 cells and before any text_day_N view.
      id = R.id.minutes_number;
      TextView minutesNumber = ViewBindings.findChildViewById(rootView, id);
      if (minutesNumber == null) {
        break missingId;
      }

      id = R.id.minutes_unit;
      TextView minutesUnit = ViewBindings.findChildViewById(rootView, id);
      if (minutesUnit == null) {
        break missingId;
      }

      // Same text ordering as the cells, so text_day_10 is checked before text_day_2 and a missing
      // text_day_2 is reported only if text_day_1 and text_day_10 through text_day_19 all exist.
      id = R.id.text_day_1;
      TextView textDay1 = ViewBindings.findChildViewById(rootView, id);
      if (textDay1 == null) {
        break missingId;
      }

      id = R.id.text_day_10;
      TextView textDay10 = ViewBindings.findChildViewById(rootView, id);
      if (textDay10 == null) {
        break missingId;
      }

      id = R.id.text_day_11;
      TextView textDay11 = ViewBindings.findChildViewById(rootView, id);
      if (textDay11 == null) {
        break missingId;
      }

      id = R.id.text_day_12;
      TextView textDay12 = ViewBindings.findChildViewById(rootView, id);
      if (textDay12 == null) {
        break missingId;
      }

      id = R.id.text_day_13;
      TextView textDay13 = ViewBindings.findChildViewById(rootView, id);
      if (textDay13 == null) {
        break missingId;
      }

      id = R.id.text_day_14;
      TextView textDay14 = ViewBindings.findChildViewById(rootView, id);
      if (textDay14 == null) {
        break missingId;
      }

      id = R.id.text_day_15;
      TextView textDay15 = ViewBindings.findChildViewById(rootView, id);
      if (textDay15 == null) {
        break missingId;
      }

      id = R.id.text_day_16;
      TextView textDay16 = ViewBindings.findChildViewById(rootView, id);
      if (textDay16 == null) {
        break missingId;
      }

      id = R.id.text_day_17;
      TextView textDay17 = ViewBindings.findChildViewById(rootView, id);
      if (textDay17 == null) {
        break missingId;
      }

      id = R.id.text_day_18;
      TextView textDay18 = ViewBindings.findChildViewById(rootView, id);
      if (textDay18 == null) {
        break missingId;
      }

      id = R.id.text_day_19;
      TextView textDay19 = ViewBindings.findChildViewById(rootView, id);
      if (textDay19 == null) {
        break missingId;
      }

      id = R.id.text_day_2;
      TextView textDay2 = ViewBindings.findChildViewById(rootView, id);
      if (textDay2 == null) {
        break missingId;
      }

      id = R.id.text_day_20;
      TextView textDay20 = ViewBindings.findChildViewById(rootView, id);
      if (textDay20 == null) {
        break missingId;
      }

      id = R.id.text_day_21;
      TextView textDay21 = ViewBindings.findChildViewById(rootView, id);
      if (textDay21 == null) {
        break missingId;
      }

      id = R.id.text_day_22;
      TextView textDay22 = ViewBindings.findChildViewById(rootView, id);
      if (textDay22 == null) {
        break missingId;
      }

      id = R.id.text_day_23;
      TextView textDay23 = ViewBindings.findChildViewById(rootView, id);
      if (textDay23 == null) {
        break missingId;
      }

      id = R.id.text_day_24;
      TextView textDay24 = ViewBindings.findChildViewById(rootView, id);
      if (textDay24 == null) {
        break missingId;
      }

      id = R.id.text_day_25;
      TextView textDay25 = ViewBindings.findChildViewById(rootView, id);
      if (textDay25 == null) {
        break missingId;
      }

      id = R.id.text_day_26;
      TextView textDay26 = ViewBindings.findChildViewById(rootView, id);
      if (textDay26 == null) {
        break missingId;
      }

      id = R.id.text_day_27;
      TextView textDay27 = ViewBindings.findChildViewById(rootView, id);
      if (textDay27 == null) {
        break missingId;
      }

      id = R.id.text_day_28;
      TextView textDay28 = ViewBindings.findChildViewById(rootView, id);
      if (textDay28 == null) {
        break missingId;
      }

      id = R.id.text_day_29;
      TextView textDay29 = ViewBindings.findChildViewById(rootView, id);
      if (textDay29 == null) {
        break missingId;
      }

      id = R.id.text_day_3;
      TextView textDay3 = ViewBindings.findChildViewById(rootView, id);
      if (textDay3 == null) {
        break missingId;
      }

      id = R.id.text_day_30;
      TextView textDay30 = ViewBindings.findChildViewById(rootView, id);
      if (textDay30 == null) {
        break missingId;
      }

      id = R.id.text_day_31;
      TextView textDay31 = ViewBindings.findChildViewById(rootView, id);
      if (textDay31 == null) {
        break missingId;
      }

      id = R.id.text_day_32;
      TextView textDay32 = ViewBindings.findChildViewById(rootView, id);
      if (textDay32 == null) {
        break missingId;
      }

      id = R.id.text_day_33;
      TextView textDay33 = ViewBindings.findChildViewById(rootView, id);
      if (textDay33 == null) {
        break missingId;
      }

      id = R.id.text_day_34;
      TextView textDay34 = ViewBindings.findChildViewById(rootView, id);
      if (textDay34 == null) {
        break missingId;
      }

      id = R.id.text_day_35;
      TextView textDay35 = ViewBindings.findChildViewById(rootView, id);
      if (textDay35 == null) {
        break missingId;
      }

      id = R.id.text_day_36;
      TextView textDay36 = ViewBindings.findChildViewById(rootView, id);
      if (textDay36 == null) {
        break missingId;
      }

      id = R.id.text_day_37;
      TextView textDay37 = ViewBindings.findChildViewById(rootView, id);
      if (textDay37 == null) {
        break missingId;
      }

      id = R.id.text_day_38;
      TextView textDay38 = ViewBindings.findChildViewById(rootView, id);
      if (textDay38 == null) {
        break missingId;
      }

      id = R.id.text_day_39;
      TextView textDay39 = ViewBindings.findChildViewById(rootView, id);
      if (textDay39 == null) {
        break missingId;
      }

      id = R.id.text_day_4;
      TextView textDay4 = ViewBindings.findChildViewById(rootView, id);
      if (textDay4 == null) {
        break missingId;
      }

      id = R.id.text_day_40;
      TextView textDay40 = ViewBindings.findChildViewById(rootView, id);
      if (textDay40 == null) {
        break missingId;
      }

      id = R.id.text_day_41;
      TextView textDay41 = ViewBindings.findChildViewById(rootView, id);
      if (textDay41 == null) {
        break missingId;
      }

      // Highest text view number, followed by text_day_5 through text_day_9.
      id = R.id.text_day_42;
      TextView textDay42 = ViewBindings.findChildViewById(rootView, id);
      if (textDay42 == null) {
        break missingId;
      }

      id = R.id.text_day_5;
      TextView textDay5 = ViewBindings.findChildViewById(rootView, id);
      if (textDay5 == null) {
        break missingId;
      }

      id = R.id.text_day_6;
      TextView textDay6 = ViewBindings.findChildViewById(rootView, id);
      if (textDay6 == null) {
        break missingId;
      }

      id = R.id.text_day_7;
      TextView textDay7 = ViewBindings.findChildViewById(rootView, id);
      if (textDay7 == null) {
        break missingId;
      }

      id = R.id.text_day_8;
      TextView textDay8 = ViewBindings.findChildViewById(rootView, id);
      if (textDay8 == null) {
        break missingId;
      }

      // After this check, all 42 TextView locals are non-null.
      id = R.id.text_day_9;
      TextView textDay9 = ViewBindings.findChildViewById(rootView, id);
      if (textDay9 == null) {
        break missingId;
      }

      // Checked last of all, so a missing title is reported only after every other id was found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Uses a cast instead of a lookup because the search above never matches the root itself. A
      // root that is not a LinearLayout throws ClassCastException here instead of the
      // NullPointerException below.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter order. The root is cast again for the first
      // argument, so it and widgetRoot are one object.
      return new WidgetFocusTimeBinding((LinearLayout) rootView, calendarGrid, day1, day10, day11,
          day12, day13, day14, day15, day16, day17, day18, day19, day2, day20, day21, day22, day23,
          day24, day25, day26, day27, day28, day29, day3, day30, day31, day32, day33, day34, day35,
          day36, day37, day38, day39, day4, day40, day41, day42, day5, day6, day7, day8, day9,
          minutesNumber, minutesUnit, textDay1, textDay10, textDay11, textDay12, textDay13,
          textDay14, textDay15, textDay16, textDay17, textDay18, textDay19, textDay2, textDay20,
          textDay21, textDay22, textDay23, textDay24, textDay25, textDay26, textDay27, textDay28,
          textDay29, textDay3, textDay30, textDay31, textDay32, textDay33, textDay34, textDay35,
          textDay36, textDay37, textDay38, textDay39, textDay4, textDay40, textDay41, textDay42,
          textDay5, textDay6, textDay7, textDay8, textDay9, title, widgetRoot);
    }
    // Reached only by a break, with id holding the last id tried, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers that must tolerate a tree without
    // these ids have to catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

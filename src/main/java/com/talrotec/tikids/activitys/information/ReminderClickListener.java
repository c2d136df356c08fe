/*
 * A click handler for a daily report form that keeps all of its state on the owning page. Each tap
 * first passes a chain of re-tap checks, which compare the clicked id with each group's stored
 * choice and undo that choice. Only when none of them match does the switch record a new choice.
 * Most choices become a fresh RemindItemBean, put into remindedStudents under a fixed group key.
 * Meal amounts are instead kept as strings in radioIdToValue, under the meal's view id.
 * Temperature entry is staged: an option creates a placeholder entry and opens the keypad, the
 * digit buttons fill three fields, and queding writes the reading into that entry's remark.
 */
package com.talrotec.tikids.activitys.information;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;

import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.RemindItemBean;
import com.talrotec.tikids.utils.AppUtils;

/**
 * One listener handles every control on RemindSendPage: toggling options off, the temperature
 * keypad, meal amounts, and building the RemindItemBean entries in remindedStudents. It reads and
 * writes the page's fields directly.
 */
public final class ReminderClickListener implements View.OnClickListener
{
    /**
     * The listener keeps no state of its own. Choices, keypad progress, view references and both
     * result maps are all read and written as fields of this page, so the page sees every change
     * as soon as the click returns.
     */
    final RemindSendPage owner;

    /**
     * The page must be fully set up before the first click, because onClick uses its views and
     * maps without checking them.
     */
    public ReminderClickListener(RemindSendPage owner)
    {
        // Only the reference is stored here, and nothing is read from the page until the first
        // click arrives.
        this.owner = owner;
    }

    /**
     * The re-tap checks run in a fixed order: amount, water, sleep, toilet, temperature, fuyao,
     * yichang, then health. The first match returns at once. Meal re-taps are not in this chain
     * and are handled inside the rd_yinshi cases, because a meal deselect must also turn
     * optionsEnabled off.
     */
    @Override
    public final void onClick(View view)
    {
        // The clicked id is compared with each group's stored choice before the switch runs, so a
        // second tap on the option already selected deselects it instead of selecting it again. If
        // the switch ran first, a re-tap would rebuild the entry that this block is meant to
        // remove. A choice of 0 means nothing is selected in that group.
        if(owner.amountChoice == view.getId())
        {
            // Only the amount group is cleared. The meal group is left untouched, so the meal
            // stays checked with no amount.
            owner.amountGroup.clearCheck();
            // With amountChoice back at 0, the next tap on any amount, this one included, reaches
            // the amount cases in the switch and builds a new stored value.
            owner.amountChoice = 0;
            // optionsEnabled keeps its value in this branch. A meal deselect, by contrast, sets it
            // to false before making the same refresh call.
            owner.updateOptionsEnabled();

            // The stored amount for the meal that is still checked is blanked, so selecting that
            // meal again later restores no amount. If no meal is checked, RadioGroup reports -1
            // and the blank value is stored under -1.
            owner.radioIdToValue.put(owner.mealGroup.getCheckedRadioButtonId(), "");
            return;
        }

        if(owner.waterChoice == view.getId())
        {
            // Clearing the group unchecks whichever water option was chosen, so the screen matches
            // the entry that is removed just below.
            owner.waterGroup.clearCheck( );
            owner.waterChoice = 0;

            // Removing the entry leaves nothing for water in remindedStudents. Choosing a water
            // option again builds a fresh entry.
            owner.remindedStudents.remove( 1 );
            return;
        }

        if( owner.sleepChoice == view.getId() )
        {
            owner.sleepGroup.clearCheck();
            owner.sleepChoice = 0;

            // Key 2 is the key that every rd_shuimian case puts under, so this one removal drops
            // whichever sleep length was chosen last.
            owner.remindedStudents.remove( 2 );
            return;
        }

        if( owner.toiletChoice == view.getId() )
        {
            // Clearing the group does not restore the look of the two toilet buttons. The rd_ruce
            // cases set backgrounds and text colours by hand, so the same properties are reset by
            // hand here.
            owner.toiletGroup.clearCheck();
            // The remark box is disabled and emptied along with the selection. Only choosing a
            // toilet option turns it back on.
            owner.toiletEditText.setEnabled( false );
            owner.toiletChoice = 0;
            // These are the backgrounds that each rd_ruce case gives to the option that was not
            // chosen. After these two calls, both buttons look unchosen.
            owner.toiletOption1Button.setBackgroundResource( R.drawable.jrgk_left_wxd_bj );
            owner.toiletOption2Button.setBackgroundResource( R.drawable.jrgk_right_wxd_bj );

            Resources resources = owner.getAppContext().getResources( );
            ColorStateList black2 = resources.getColorStateList( R.color.black2 );
            if(resources != null)
            {
                // black2 is also the colour that each rd_ruce case gives to the option that was
                // not chosen.
                owner.toiletOption2Button.setTextColor( black2 );
                owner.toiletOption1Button.setTextColor( black2 );
            }

            // The text is emptied before the hint is set, so the hint shows in place of any remark
            // the user had typed.
            owner.toiletEditText.setText( "" );
            owner.toiletEditText.setHint( owner.getAppResources( ).getString( R.string.xxfb_jintiangaikuang_ruce_hini ) );

            // Key 3 is shared by both rd_ruce options, so this single removal covers either of
            // them.
            owner.remindedStudents.remove( 3 );
            return;
        }

        if(owner.temperatureChoice==view.getId())
        {
            // Each temperature button is unchecked directly, and the group is also cleared further
            // down. Both steps happen before temperatureChoice is reset at the end of this block.
            owner.temperatureOption1Button.setChecked(false);
            owner.temperatureOption2Button.setChecked(false);
            owner.temperatureOption3Button.setChecked(false);
            // Keypad entry ends here and after a successful queding. In the other keypad cases the
            // popups stay as they are.
            RemindSendPage.dismissKeypadPopups(owner);
            // Emptying the text discards any confirmed reading shown there, and it lets the hint
            // set on the next line show.
            owner.temperatureView.setText("");
            owner.temperatureView.setHint(owner.getAppResources().getString(R.string.xxfb_jintiangaikuang_tiwen_hini));
            owner.temperatureView.setEnabled(false);
            // tempSelected is cleared here and again after a confirmed reading. Selecting an
            // option or tapping the temperature text sets it again.
            owner.tempSelected=false;

            owner.temperatureGroup.clearCheck();

            // These are the backgrounds that the rd_tiwen cases give to options that are not
            // chosen, so after this all three look unchosen.
            owner.temperatureOption1Button.setBackgroundResource( R.drawable.jrgk_left_wxd_bj );
            owner.temperatureOption2Button.setBackgroundResource( R.drawable.jrgk_zhong_wxd_bj );
            owner.temperatureOption3Button.setBackgroundResource( R.drawable.jrgk_right_wxd_bj );

            Resources resources = owner.getAppContext().getResources( );
            ColorStateList black2 = resources.getColorStateList( R.color.black2 );
            if(resources != null)
            {
                // black2 matches the text colour that the rd_tiwen cases give to the options not
                // chosen.
                owner.temperatureOption1Button.setTextColor( black2 );
                owner.temperatureOption2Button.setTextColor( black2 );
                owner.temperatureOption3Button.setTextColor( black2 );
            }



            // This reset comes after all the visual changes. Once it is 0, the next tap on any
            // temperature option is taken as a new choice by the switch.
            owner.temperatureChoice=0;

            // Key 4 is the temperature entry, so this drops any confirmed or placeholder reading
            // along with the selection.
            owner.remindedStudents.remove( 4 );
            return;

        }

        if( owner.fuyaoChoice == view.getId( ) )
        {
            owner.fuyaoGroup.clearCheck();
            // The fuyao remark box is disabled and emptied along with the selection, as the toilet
            // box is above. The rd_fuyao cases enable it again.
            owner.fuyaoEditText.setEnabled( false );
            owner.fuyaoChoice = 0;
            owner.fuyaoEditText.setText( "" );
            owner.fuyaoEditText.setHint( owner.getAppResources().getString( R.string.xxfb_jintiangaikuang_fuyao_hini ) );

            // Key 5 holds whichever of the three rd_fuyao entries was put last, so one removal
            // covers all three options.
            owner.remindedStudents.remove( 5 );
            return;

        }

        if( owner.yichangChoice == view.getId( ) )
        {
            // Only the yichang group and key 12 are touched. A health choice stored under key 13
            // stays in place.
            owner.yichangGroup.clearCheck();
            owner.yichangChoice = 0;

            owner.remindedStudents.remove( 12 );
            return;
        }

        if(owner.healthChoice==view.getId())
        {
            // Likewise, only the health group and key 13 change here. A yichang choice under key
            // 12 is kept.
            owner.healthGroup.clearCheck();
            owner.healthChoice = 0;

            owner.remindedStudents.remove( 13 );
            return;
        }

        // Reached only when no re-tap check matched. Keypad keys, delete, queding, the meal ids,
        // the temperature text and first taps on an option in any group all land here.
        switch(view.getId())
        {
            // Temperature keypad. Steps 1, 2 and 3 fill hintOne, hintTwo and hintThree. At step 1
            // only button3 and button4 are accepted. At step 2 every button except 3 and 4 is
            // accepted. At step 3 every digit is accepted. Steps 1 and 2 move on to the next step,
            // while step 3 stays where it is, so a later digit overwrites the last one. A button
            // that does not fit the current step does nothing.
            case R.id.button1:
                // button1 is taken at step 2 or step 3 and ignored at step 1, because step 1 takes
                // only button3 or button4. Any inputStep value other than 1, 2 or 3 makes every
                // keypad key do nothing.
                if(owner.inputStep==2)
                {
                    // Concatenating with the empty string turns the button's CharSequence label
                    // into a String, so the stored digit is whatever text the button shows.
                    owner.hintTwo = "" + owner.keypadButton1.getText();
                    // The field only displays the digit. queding builds the reading from hintTwo
                    // and never reads this field's text.
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep = 3;
                    // Focus follows the step, so the focused field is always the one that the next
                    // accepted digit fills.
                    owner.keypadInput3.requestFocus();
                    // Every change of inputStep in this listener is followed by updateKeypad with
                    // the new value, including delete and the rd_tiwen cases.
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    // At step 3, inputStep does not change and updateKeypad is not called, so
                    // repeated taps only replace the third digit.
                    owner.hintThree = "" + owner.keypadButton1.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // button2 follows exactly the same steps as button1, using its own label.
            case R.id.button2:
                if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton2.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep = 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton2.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // button3 is one of the two keys taken at step 1, where it fills the first field. At
            // step 2 it is ignored, and at step 3 it replaces the third digit.
            case R.id.button3:
                if(owner.inputStep==1)
                {
                    owner.hintOne = "" + owner.keypadButton3.getText();
                    owner.keypadInput1.setText(owner.hintOne);
                    // Once the keypad is at step 2, button3 and button4 are ignored until delete
                    // returns it to step 1. The first digit can therefore only ever come from
                    // these two keys.
                    owner.inputStep = 2;
                    owner.keypadInput2.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton3.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // button4 fills the first field at step 1 just as button3 does, but it also presets
            // the second field.
            case R.id.button4:
                if(owner.inputStep==1)
                {
                    owner.hintOne = "" + owner.keypadButton4.getText();
                    owner.keypadInput1.setText(owner.hintOne);
                    // After button4 the second field is pre-filled with "0", but the keypad still
                    // moves to step 2, so the next step-2 digit replaces that 0.
                    owner.hintTwo = "0";
                    // Both the stored hint and the visible field are set, so the preset both shows
                    // and counts for queding. It can survive to a confirm if no step-2 digit
                    // follows. For example, after an earlier entry left hintThree filled, delete
                    // twice to step 1, then button4, then queding gives the button4 label, then
                    // "0", ".", and the old third digit.
                    owner.keypadInput2.setText("0");
                    owner.inputStep = 2;
                    owner.keypadInput2.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton4.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // button5 through button0 share one pattern. They are taken at step 2, which moves on
            // to step 3, or at step 3, where they replace the third digit. At step 1 they are
            // ignored. The order of the two branches does not matter because the steps exclude
            // each other.
            case R.id.button5:
                if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton5.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }
                else if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton5.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }

                break;
            case R.id.button6:
                if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton6.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }
                else if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton6.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }

                break;
            case R.id.button7:
                if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton7.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton7.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            case R.id.button8:
                if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton8.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton8.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            case R.id.button9:
                if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton9.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton9.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // Because button0 is taken at step 2, a second digit of "0" can come from this key as
            // well as from the button4 preset.
            case R.id.button0:
                if(owner.inputStep==2)
                {
                    owner.hintTwo = "" + owner.keypadButton0.getText();
                    owner.keypadInput2.setText(owner.hintTwo);
                    owner.inputStep= 3;
                    owner.keypadInput3.requestFocus();
                    owner.updateKeypad(owner.inputStep);
                }
                else if(owner.inputStep==3)
                {
                    owner.hintThree = "" + owner.keypadButton0.getText();
                    owner.keypadInput3.setText(owner.hintThree);
                }

                break;
            // Delete only moves focus back one step. It does not clear the digit already stored,
            // which stays until it is overwritten. At step 1 it does nothing.
            case R.id.delete:
                // Stepping back calls updateKeypad with the lower step. The earlier field's digit
                // is still stored, so queding can succeed without it being typed again.
                if(owner.inputStep==2)
                {
                    // Back at step 1, only button3 or button4 can change the first digit.
                    owner.keypadInput1.requestFocus();
                    owner.inputStep= 1;
                    owner.updateKeypad(owner.inputStep);

                }
                else if(owner.inputStep==3)
                {
                    owner.keypadInput2.requestFocus();
                    owner.inputStep= 2;
                    owner.updateKeypad(owner.inputStep);
                }

                break;
            // queding reads only hintOne, hintTwo and hintThree, and never the text of the three
            // keypad fields.
            case R.id.queding:
                // All three fields must be non-blank. The result is hintOne + hintTwo + "." +
                // hintThree; for example, button texts "3", "6", "5" give "36.5".
                if (StringUtils.isNotBlank(owner.hintOne)&&StringUtils.isNotBlank(owner.hintTwo)&&StringUtils.isNotBlank(owner.hintThree))
                {
                    StringBuilder stringBuilder=new StringBuilder();
                    stringBuilder.append(owner.hintOne);
                    stringBuilder.append(owner.hintTwo);
                    stringBuilder.append(".");
                    stringBuilder.append(owner.hintThree);

                    // A confirmed reading is drawn in the hisred colour from the app's colour
                    // resources. The placeholder set by the rd_tiwen cases is written without any
                    // colour change.
                    Resources resources = owner.getAppContext().getResources( );
                    ColorStateList hisred = resources.getColorStateList( R.color.hisred );
                    if(hisred != null)
                    {
                        owner.temperatureView.setTextColor( hisred );
                    }
                    // This replaces the hint text that an rd_tiwen case placed in temperatureView
                    // when the option was chosen.
                    owner.temperatureView.setText(stringBuilder.toString());
                    owner.tempSelected=false;

                    // An entry made by one of the time-of-day temperature options keeps its time,
                    // childType and content, and only its placeholder remark is replaced. Without
                    // such an entry, a bare type-4 entry is created, with no content or childType
                    // set.
                    if(owner.remindedStudents.containsKey( 4 ))
                            owner.remindedStudents.get( 4 ).remark = stringBuilder.toString();
                    else
                    {
                        // This path runs when no option entry exists, for example after a reading
                        // is reopened through tv_jrgk_tiwen once the temperature re-tap has
                        // removed key 4. The new bean takes the confirm time. A kept option entry
                        // keeps its time from the option tap.
                        owner.remindItem = new RemindItemBean();
                        owner.remindItem.time = AppUtils.getCurrentShortTime();
                        owner.remindItem.type = 4;
                        owner.remindItem.remark = stringBuilder.toString();
                        // The bean is stored under key 4 like the placeholder entries, so a later
                        // rd_tiwen choice replaces it and the temperature re-tap removes it.
                        owner.remindedStudents.put( 4, owner.remindItem );
                    }

                    // The fields are cleared so that the next reading starts empty and the
                    // non-blank check above cannot pass on digits left from this one.
                    owner.hintOne="";
                    owner.hintTwo="";
                    owner.hintThree="";
                    // The popups are dismissed only after a successful confirm. On the toast path
                    // below the keypad is left as it was.
                    RemindSendPage.dismissKeypadPopups(owner);

                }
                else
                {
                    // When any field is blank, nothing is stored or cleared and inputStep stays
                    // where it was, so entry can carry on from the current step.
                    new CustomToast( owner.getHostActivity( ) ).show( owner.getAppResources().getString(R.string.xxfb_jintiangaikuang_tiwenerror));
                }

                // inputStep is not reset after a confirm. Only the rd_tiwen cases set it back to
                // 1, so reopening the keypad through tv_jrgk_tiwen continues at the step where
                // entry ended.
                break;
            // The five meal cases run the same steps, each keyed by its own view id, both to check
            // for a re-tap and to look up its stored amount.
            case R.id.rd_yinshi1:
                // Meals deselect here rather than in the checks before the switch. optionsEnabled
                // is turned off, and the meal's stored amount is blanked so that it is not
                // restored the next time this meal is selected.
                if(owner.mealChoice==view.getId())
                {
                    // After this clear, the meal group reports -1 as its checked id. That is the
                    // key the amount deselect and the amount cases write under while no meal is
                    // checked.
                    owner.mealGroup.clearCheck();
                    owner.mealChoice=0;

                    owner.optionsEnabled = false;
                    owner.updateOptionsEnabled();
                    // amountChoice is not reset here. Choosing any meal afterwards sets it again,
                    // either to the restored amount's id or to 0.
                    owner.amountGroup.clearCheck();

                    owner.radioIdToValue.put(view.getId(),"");
                    return;
                }

                // The meal is recorded first, so a second tap on it hits the deselect branch
                // above.
                owner.mealChoice= view.getId();
                // optionsEnabled is set before updateOptionsEnabled runs, in both branches below.
                owner.optionsEnabled = true;
                // The lookup key is this meal's own id. It is the same key the amount cases write
                // under while this meal is the checked one.
                String value = owner.radioIdToValue.get(view.getId());
                if(StringUtils.isNotBlank(value))
                {
                    owner.updateOptionsEnabled();
                    // The stored value has the form "time@mealKey@amountLabel", as built in the
                    // amount cases below, and index 2 is the amount label. A blank meal key still
                    // gives three fields: "t@@x" splits into ["t", "", "x"]. The value must have a
                    // non-empty third field, because split drops trailing empty strings and
                    // split[2] would then be out of range.
                    String[] split = value.split("@");
                    // The amount label must be a key in radioIdByLabel. Otherwise get returns
                    // null, and both this lookup and the unboxing below fail.
                    RadioButton findView = (RadioButton) owner.findView(owner.radioIdByLabel.get(split[2]));
                    // setChecked marks the restored amount without a click, so no amount case runs
                    // and the stored value, including its time, is not rewritten.
                    findView.setChecked(true);
                    // As a colour int, -1 is 0xFFFFFFFF, which is opaque white. It marks the
                    // restored amount as selected, like whiteColors does in the amount cases.
                    findView.setTextColor(-1);
                    // The restored amount is recorded as the current choice, so a later tap on it
                    // is handled by the amount toggle-off check at the top of onClick.
                    owner.amountChoice = owner.radioIdByLabel.get(split[2]);
                }
                else
                {
                    // When this meal has no stored amount, any amount left checked from another
                    // meal is cleared, and amountChoice is set to 0 so the next amount tap counts
                    // as a new choice.
                    owner.amountGroup.clearCheck();

                    owner.updateOptionsEnabled();
                    owner.amountChoice = 0;
                }
                break;

            // Same steps as rd_yinshi1, run for this meal's own id.
            case R.id.rd_yinshi2:
                if(owner.mealChoice==view.getId())
                {
                    owner.mealGroup.clearCheck();
                    owner.mealChoice=0;

                    owner.optionsEnabled = false;
                    owner.updateOptionsEnabled();
                    owner.amountGroup.clearCheck();

                    owner.radioIdToValue.put(view.getId(),"");
                    return;
                }

                owner.mealChoice= view.getId();
                owner.optionsEnabled = true;
                String value2 = owner.radioIdToValue.get(view.getId());
                if(StringUtils.isNotBlank(value2))
                {
                    owner.updateOptionsEnabled();
                    String[] split = value2.split("@");
                    RadioButton findView = (RadioButton) owner.findView(owner.radioIdByLabel.get(split[2]));
                    findView.setChecked(true);
                    findView.setTextColor(-1);
                    owner.amountChoice = owner.radioIdByLabel.get(split[2]);
                }
                else
                {
                    owner.amountGroup.clearCheck();

                    owner.updateOptionsEnabled();
                    owner.amountChoice = 0;
                }
                break;
            case R.id.rd_yinshi3:
                if(owner.mealChoice==view.getId())
                {
                    owner.mealGroup.clearCheck();
                    owner.mealChoice=0;

                    owner.optionsEnabled = false;
                    owner.updateOptionsEnabled();
                    owner.amountGroup.clearCheck();

                    owner.radioIdToValue.put(view.getId(),"");
                    return;
                }

                owner.mealChoice= view.getId();
                owner.optionsEnabled = true;
                String value3 = owner.radioIdToValue.get(view.getId());
                if(StringUtils.isNotBlank(value3))
                {
                    owner.updateOptionsEnabled();
                    String[] split = value3.split("@");
                    RadioButton findView = (RadioButton) owner.findView(owner.radioIdByLabel.get(split[2]));
                    findView.setChecked(true);
                    findView.setTextColor(-1);
                    owner.amountChoice = owner.radioIdByLabel.get(split[2]);
                }
                else
                {
                    owner.amountGroup.clearCheck();

                    owner.updateOptionsEnabled();
                    owner.amountChoice = 0;
                }
                break;
            case R.id.rd_yinshi4:
                if(owner.mealChoice==view.getId())
                {
                    owner.mealGroup.clearCheck();
                    owner.mealChoice=0;

                    owner.optionsEnabled = false;
                    owner.updateOptionsEnabled();
                    owner.amountGroup.clearCheck();

                    owner.radioIdToValue.put(view.getId(),"");
                    return;
                }

                owner.mealChoice= view.getId();
                owner.optionsEnabled = true;
                String value4 = owner.radioIdToValue.get(view.getId());
                if(StringUtils.isNotBlank(value4))
                {
                    owner.updateOptionsEnabled();
                    String[] split = value4.split("@");
                    RadioButton findView = (RadioButton) owner.findView(owner.radioIdByLabel.get(split[2]));
                    findView.setChecked(true);
                    findView.setTextColor(-1);
                    owner.amountChoice = owner.radioIdByLabel.get(split[2]);
                }
                else
                {
                    owner.amountGroup.clearCheck();

                    owner.updateOptionsEnabled();
                    owner.amountChoice = 0;
                }
                break;
            case R.id.rd_yinshi5:
                if(owner.mealChoice==view.getId())
                {
                    owner.mealGroup.clearCheck();
                    owner.mealChoice=0;

                    owner.optionsEnabled = false;
                    owner.updateOptionsEnabled();
                    owner.amountGroup.clearCheck();

                    owner.radioIdToValue.put(view.getId(),"");
                    return;
                }

                owner.mealChoice= view.getId();
                owner.optionsEnabled = true;
                String value5 = owner.radioIdToValue.get(view.getId());
                if(StringUtils.isNotBlank(value5))
                {
                    owner.updateOptionsEnabled();
                    String[] split = value5.split("@");
                    RadioButton findView = (RadioButton) owner.findView(owner.radioIdByLabel.get(split[2]));
                    findView.setChecked(true);
                    findView.setTextColor(-1);
                    owner.amountChoice = owner.radioIdByLabel.get(split[2]);
                }
                else
                {
                    owner.amountGroup.clearCheck();

                    owner.updateOptionsEnabled();
                    owner.amountChoice = 0;
                }
                break;

            //以下是吃饭量
            case R.id.rd_liang_one:
                // Selecting an amount does not go through remindedStudents. Amounts are kept per
                // meal in radioIdToValue as "time@mealKey@amountLabel".
                owner.amountChoice= view.getId();

                // The chosen amount's text gets whiteColors and the other three get blackColors.
                // If either list is null, the colours are skipped but the value below is still
                // built and stored.
                if(owner.whiteColors != null && owner. blackColors != null ){
                    owner.amountOption1Button.setTextColor( owner.whiteColors );
                    owner.amountOption2Button.setTextColor( owner.blackColors );
                    owner.amountOption3Button.setTextColor( owner.blackColors );
                    owner.amountOption4Button.setTextColor( owner.blackColors );
                }
                // For example, with time t and a checked meal whose key is m, this builds "t@m@"
                // followed by the yifen_key text.
                StringBuffer amount = new StringBuffer( );
                amount.append( AppUtils.getCurrentShortTime() ).append( "@" );
                // A blank or missing meal key still leaves both "@" separators in place, so the
                // amount stays at field index 2.
                String mealName = owner.getOptionLabelKey( owner.mealGroup.getCheckedRadioButtonId( ) );
                if(StringUtils.isNotBlank( mealName ))
                    amount.append( mealName );
                amount.append( "@" ).append( owner.getAppResources().getString( R.string.yifen_key ) );
                // The value is stored under the meal that is checked now, not under the amount id.
                // Each meal therefore keeps its own amount and can restore it when it is selected
                // again. The amount text saved here must also be a key in radioIdByLabel for that
                // restore to find its button.
                owner.radioIdToValue.put( owner.mealGroup.getCheckedRadioButtonId(), amount.toString( ) );
                break;
            // rd_liang_tow, rd_liang_ban and rd_liang_not repeat the rd_liang_one steps. Each
            // turns its own button white and appends its own label resource as the third field.
            case R.id.rd_liang_tow:
                owner.amountChoice= view.getId();

                if(owner.whiteColors != null && owner. blackColors != null ){
                    owner.amountOption2Button.setTextColor( owner.whiteColors );
                    owner.amountOption1Button.setTextColor( owner.blackColors );
                    owner.amountOption3Button.setTextColor( owner.blackColors );
                    owner.amountOption4Button.setTextColor( owner.blackColors );
                }

                StringBuffer amount2 = new StringBuffer( );
                amount2.append( AppUtils.getCurrentShortTime() ).append( "@" );
                String mealName2 = owner.getOptionLabelKey( owner.mealGroup.getCheckedRadioButtonId() );
                if(StringUtils.isNotBlank( mealName2 ))
                    amount2.append( mealName2 );
                amount2.append( "@" ).append( owner.getAppResources().getString( R.string.liangfen_key ) );
                owner.radioIdToValue.put( owner.mealGroup.getCheckedRadioButtonId(), amount2.toString( ) );
                break;
            case R.id.rd_liang_ban:
                owner.amountChoice= view.getId();

                if(owner.whiteColors != null &&  owner.blackColors != null ){
                    owner.amountOption3Button.setTextColor( owner.whiteColors );
                    owner.amountOption2Button.setTextColor( owner.blackColors );
                    owner.amountOption1Button.setTextColor( owner.blackColors );
                    owner.amountOption4Button.setTextColor( owner.blackColors );
                }
                StringBuffer amount3 = new StringBuffer( );
                amount3.append( AppUtils.getCurrentShortTime() ).append( "@" );
                String mealName3 = owner.getOptionLabelKey( owner.mealGroup.getCheckedRadioButtonId() );
                if(StringUtils.isNotBlank( mealName3 ))
                    amount3.append( mealName3 );
                amount3.append( "@" ).append( owner.getAppResources().getString( R.string.banfen_key ) );
                owner.radioIdToValue.put( owner.mealGroup.getCheckedRadioButtonId(), amount3.toString( ) );
                break;
            case R.id.rd_liang_not:
                owner.amountChoice= view.getId();

                if(owner.whiteColors != null && owner.blackColors != null ){
                    owner.amountOption4Button.setTextColor( owner.whiteColors );
                    owner.amountOption2Button.setTextColor( owner.blackColors );
                    owner.amountOption3Button.setTextColor( owner.blackColors );
                    owner.amountOption1Button.setTextColor( owner.blackColors );
                }

                StringBuffer amount4 = new StringBuffer( );
                amount4.append( AppUtils.getCurrentShortTime() ).append( "@" );
                String mealName4 = owner.getOptionLabelKey( owner.mealGroup.getCheckedRadioButtonId() );
                if(StringUtils.isNotBlank( mealName4 ))
                    amount4.append( mealName4 );
                amount4.append( "@" ).append( owner.getAppResources().getString( R.string.meichi_key ) );
                owner.radioIdToValue.put( owner.mealGroup.getCheckedRadioButtonId(), amount4.toString( ) );
                break;

            //以下是喝水
            case R.id.rd_yinshui1:
                // Recording the id lets a second tap on this option reach the water re-tap check
                // before the switch.
                owner.waterChoice= view.getId();

                // owner.remindItem is a shared scratch field. Every case that creates a bean
                // assigns it here before putting it, so after a click it refers to the most
                // recently built bean, whatever its group.
                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 1;
                // Water entries store their text in remark and leave content and childType unset.
                owner.remindItem.remark = owner.getAppResources().getString( R.string.wushiyixia2 );
                // Entries in remindedStudents are keyed by group: 1 water, 2 sleep, 3 toilet, 4
                // temperature, 5 fuyao, 12 yichang, 13 health. Each selection builds a new bean
                // that replaces the group's previous one, so time is that of the latest tap.
                owner.remindedStudents.put( 1, owner.remindItem );
                break;
            // rd_yinshui2 to rd_yinshui5 differ from rd_yinshui1 only in the remark resource. All
            // of them put a type-1 bean under key 1.
            case R.id.rd_yinshui2:
                owner.waterChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 1;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.wushi2);
                owner.remindedStudents.put( 1, owner.remindItem );
                break;
            case R.id.rd_yinshui3:
                owner.waterChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 1;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.yibai2 );
                owner.remindedStudents.put( 1, owner.remindItem );
                break;
            case R.id.rd_yinshui4:
                owner.waterChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 1;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.yibaiwu2);
                owner.remindedStudents.put( 1, owner.remindItem );
                break;
            case R.id.rd_yinshui5:
                owner.waterChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 1;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.erbai2 );
                owner.remindedStudents.put( 1, owner.remindItem );
                break;

            //以下是睡眠
            case R.id.rd_shuimian1:
                // Sleep entries follow the water pattern: a fresh type-2 bean under key 2, with
                // the chosen length in remark. The five cases differ only in that resource.
                owner.sleepChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.meishui_key );
                owner.remindedStudents.put( 2, owner.remindItem );
                break;
            case R.id.rd_shuimian2:
                owner.sleepChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.banxiaoshi_key );
                owner.remindedStudents.put( 2, owner.remindItem );
                break;
            case R.id.rd_shuimian3:
                owner.sleepChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.onehour_key);
                owner.remindedStudents.put( 2, owner.remindItem );
                break;
            case R.id.rd_shuimian4:
                owner.sleepChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.hourandahalf_key );
                owner.remindedStudents.put( 2, owner.remindItem );
                break;
            case R.id.rd_shuimian5:
                owner.sleepChoice= view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.twohour_key);
                owner.remindedStudents.put( 2, owner.remindItem );
                break;

            //以下是如厕
            case R.id.rd_ruce1:
                // The chosen toilet button gets the backgrounds and white text set here. The other
                // button gets the look that the toilet re-tap block restores to both.
                owner.toiletChoice= view.getId();
                owner.toiletOption1Button.setBackgroundResource(R.drawable.jrgk_left_xd_bj);
                owner.toiletOption2Button.setBackgroundResource(R.drawable.jrgk_right_wxd_bj);
                // The remark box becomes editable once either toilet option is chosen. The toilet
                // re-tap disables it again.
                owner.toiletEditText.setEnabled(true);
                
                Resources resources1 = owner.getAppContext().getResources();
                ColorStateList white3 = resources1.getColorStateList(R.color.white);
                ColorStateList black3 = resources1.getColorStateList(R.color.black2);
                if (white3 != null) {
                	owner.toiletOption1Button.setTextColor( white3 );
                	owner.toiletOption2Button.setTextColor( black3 );
                }

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 3;
                // Toilet and fuyao choices store their text in content, while water and sleep
                // store theirs in remark.
                owner.remindItem.content = owner.getAppResources().getString( R.string.defecate_key );
                owner.remindedStudents.put( 3, owner.remindItem );
                break;
            case R.id.rd_ruce2:
                owner.toiletChoice= view.getId();
                owner.toiletOption2Button.setBackgroundResource(R.drawable.jrgk_right_xd_bj);
                owner.toiletOption1Button.setBackgroundResource(R.drawable.jrgk_left_wxd_bj);

                Resources resources2 = owner.getAppContext().getResources();
                ColorStateList white4 = resources2.getColorStateList(R.color.white);
                ColorStateList black4 = resources2.getColorStateList(R.color.black2);
                if (white4 != null) {
                	owner.toiletOption2Button.setTextColor( white4 );
                	owner.toiletOption1Button.setTextColor( black4 );
                }
                
                owner.toiletEditText.setEnabled(true);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 3;
                owner.remindItem.content = owner.getAppResources().getString( R.string.pee_key);
                owner.remindedStudents.put( 3, owner.remindItem );
                break;

            //以下是体温
            case R.id.rd_tiwen1:
                // The id is stored first so that a second tap on rd_tiwen1 is caught by the
                // temperature re-tap check, which undoes everything done below.
                owner.temperatureChoice= view.getId();
                // showKeypadPopup gets the page and the tapped option. The tv_jrgk_tiwen case
                // makes the same call with the tapped text view.
                RemindSendPage.showKeypadPopup(owner, view);
                owner.tempSelected = true;
                // Choosing an option always restarts entry at the first digit, whatever step the
                // keypad was on before.
                owner.inputStep = 1;
                owner.updateKeypad(owner.inputStep);

                // Any earlier key-4 entry, a confirmed reading included, is replaced by this new
                // placeholder. Switching to another temperature option therefore drops the
                // reading.
                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 4;
                // childType records which temperature option was chosen: 0, 1 or 2 for rd_tiwen1,
                // rd_tiwen2 and rd_tiwen3. The remark starts as the hint text and shows in
                // temperatureView until a confirmed reading replaces it at R.id.queding.
                owner.remindItem.childType= 0;
                owner.remindItem.content = owner.getAppResources().getString( R.string.tiwen_zao_key );
                owner.remindItem.remark = owner.getAppResources().getString( R.string.xxfb_jintiangaikuang_tiwen_hini );
                owner.temperatureView.setText( owner.remindItem.remark );
                owner.remindedStudents.put( 4, owner.remindItem );

                // These backgrounds and colours mark rd_tiwen1 as chosen and the other two as not.
                // The re-tap block resets all three to the unchosen look.
                owner.temperatureOption1Button.setBackgroundResource( R.drawable.jrgk_left_xd_bj );
                owner.temperatureOption2Button.setBackgroundResource( R.drawable.jrgk_zhong_wxd_bj );
                owner.temperatureOption3Button.setBackgroundResource( R.drawable.jrgk_right_wxd_bj );

                Resources resources3 = owner.getAppContext().getResources( );
                ColorStateList white5 = resources3.getColorStateList( R.color.white );
                ColorStateList black5 = resources3.getColorStateList( R.color.black2 );
                if(white5 != null && black5 != null){
                    owner.temperatureOption1Button.setTextColor( white5 );
                    owner.temperatureOption2Button.setTextColor( black5 );
                    owner.temperatureOption3Button.setTextColor( black5 );
                }

                break;
            // rd_tiwen2 repeats rd_tiwen1 with childType 1, its own content resource and the
            // middle button marked as chosen.
            case R.id.rd_tiwen2:
                owner.temperatureChoice=view.getId();
                owner.tempSelected =true;
                RemindSendPage.showKeypadPopup(owner, view);
                owner.inputStep = 1;
                owner.updateKeypad(owner.inputStep);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 4;
                owner.remindItem.childType= 1;
                owner.remindItem.content = owner.getAppResources().getString( R.string.tiwen_zhong_key );
                owner.remindItem.remark = owner.getAppResources().getString( R.string.xxfb_jintiangaikuang_tiwen_hini );
                owner.temperatureView.setText( owner.remindItem.remark );
                owner.remindedStudents.put( 4, owner.remindItem );

                owner.temperatureOption1Button.setBackgroundResource( R.drawable.jrgk_left_wxd_bj );
                owner.temperatureOption2Button.setBackgroundResource( R.drawable.jrgk_zhong_xd_bj );
                owner.temperatureOption3Button.setBackgroundResource( R.drawable.jrgk_right_wxd_bj );

                Resources resources4 = owner.getAppContext().getResources( );
                ColorStateList white6= resources4.getColorStateList( R.color.white );
                ColorStateList black6 = resources4.getColorStateList( R.color.black2 );
                if(white6 != null && black6 != null){
                    owner.temperatureOption1Button.setTextColor( black6 );
                    owner.temperatureOption2Button.setTextColor( white6 );
                    owner.temperatureOption3Button.setTextColor( black6 );
                }
                break;
            // rd_tiwen3 does the same with childType 2, its own content resource and the third
            // button marked as chosen.
            case R.id.rd_tiwen3:
                owner.temperatureChoice= view.getId();
                owner.tempSelected = true;
                RemindSendPage.showKeypadPopup(owner, view);
                owner.inputStep = 1;
                owner.updateKeypad(owner.inputStep);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 4;
                owner.remindItem.childType= 2;
                owner.remindItem.remark = owner.getAppResources().getString( R.string.xxfb_jintiangaikuang_tiwen_hini );
                owner.remindItem.content = owner.getAppResources().getString( R.string.tiwen_wan_key );
                owner.temperatureView.setText( owner.remindItem.remark  );
                owner.remindedStudents.put( 4, owner.remindItem );

                owner.temperatureOption1Button.setBackgroundResource( R.drawable.jrgk_left_wxd_bj );
                owner.temperatureOption2Button.setBackgroundResource( R.drawable.jrgk_zhong_wxd_bj );
                owner.temperatureOption3Button.setBackgroundResource( R.drawable.jrgk_right_xd_bj );

                Resources resources5 = owner.getAppContext().getResources( );
                ColorStateList white7 = resources5.getColorStateList( R.color.white );
                ColorStateList black7 = resources5.getColorStateList( R.color.black2 );
                if(white7 != null && black7 != null){
                    owner.temperatureOption1Button.setTextColor( black7 );
                    owner.temperatureOption2Button.setTextColor( black7 );
                    owner.temperatureOption3Button.setTextColor( white7 );
                }
                break;
            // Tapping the temperature text reopens entry without resetting inputStep or touching
            // the stored entry.
            case R.id.tv_jrgk_tiwen:
                owner.tempSelected =true;
                // The tapped text view is passed to showKeypadPopup in place of a temperature
                // option. The existing key-4 entry is what a later queding updates.
                RemindSendPage.showKeypadPopup(owner, view);
                break;

            //以下是服药
            case R.id.rd_fuyao1:
                // Recording the id lets a second tap on this option reach the fuyao re-tap check,
                // which disables and empties the box again.
                owner.fuyaoChoice= view.getId();
                owner.fuyaoEditText.setEnabled(true);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 5;
                // childType 0, 1 and 2 mark rd_fuyao1, rd_fuyao2 and rd_fuyao3. The temperature
                // options use the same numbering, and no remark is set here.
                owner.remindItem.childType = 0;
                owner.remindItem.content = owner.getAppResources().getString( R.string.fuyao_zao_key );
                owner.remindedStudents.put( 5, owner.remindItem );
                break;
            case R.id.rd_fuyao2:
                owner.fuyaoChoice= view.getId();
                owner.fuyaoEditText.setEnabled(true);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 5;
                owner.remindItem.childType = 1;
                owner.remindItem.content = owner.getAppResources().getString( R.string.fuyao_zhong_key );
                owner.remindedStudents.put( 5, owner.remindItem );
                break;
            case R.id.rd_fuyao3:
                owner.fuyaoChoice= view.getId();
                owner.fuyaoEditText.setEnabled(true);

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 5;
                owner.remindItem.childType = 2;
                owner.remindItem.content = owner.getAppResources().getString( R.string.fuyao_wan_key );
                owner.remindedStudents.put( 5, owner.remindItem );
                break;

            // The four yichang options share key 12, so a new choice replaces the previous one.
            // They differ only in their content resource.
            case R.id.rd_yichang1:
                owner.yichangChoice = view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin1_key);
                // Both rd_yichang and rd_jiankang entries use type 6, but they are stored under
                // the separate keys 12 and 13, so one of each can be held at the same time. The
                // toggle-off blocks remove them by those same keys.
                owner.remindedStudents.put( 12, owner.remindItem );
                break;
            case R.id.rd_yichang2:
                owner.yichangChoice = view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin2_key);
                owner.remindedStudents.put( 12, owner.remindItem );
                break;
            case R.id.rd_yichang3:
                owner.yichangChoice = view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin3_key);
                owner.remindedStudents.put( 12, owner.remindItem );
                break;
            case R.id.rd_yichang4:
                owner.yichangChoice = view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin4_key);
                owner.remindedStudents.put( 12, owner.remindItem);
                break;
            // rd_jiankang and rd_jiankang1 share key 13 in the same way and differ only in their
            // content resource.
            case R.id.rd_jiankang:
                owner.healthChoice=view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin6_key);
                owner.remindedStudents.put( 13, owner.remindItem);
                break;
            case R.id.rd_jiankang1:
                owner.healthChoice=view.getId();

                owner.remindItem = new RemindItemBean();
                owner.remindItem.time = AppUtils.getCurrentShortTime();
                owner.remindItem.type = 6;
                owner.remindItem.content = owner.getAppResources().getString( R.string.advanced_yin7_key);
                owner.remindedStudents.put( 13, owner.remindItem);
                break;

            // Ids that are not listed here fall through without effect. Controls that are handled
            // only by the checks before the switch, such as re-taps, never reach it.
            default:
                break;
        }

    }
}

/*
 * Formats the digits typed into an EditText as groups of three separated by dots, allowing at most
 * nine digits and no leading zero. afterTextChanged handles each edit: it detaches the watcher,
 * writes the reformatted or restored text, moves the cursor, then attaches the watcher again.
 * deger holds the last text the watcher accepted, which lets it skip its own rewrites and restore
 * that text after a refused edit.
 */
package kay.beyaz;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class EditTextNumberDecimalFormat implements TextWatcher{
    EditText editText;
    /**
     * Last text written by this watcher; an edit that leaves the text equal to it is not processed
     * again.
     */
    String deger="";
    public EditTextNumberDecimalFormat(EditText editText) {
        super();
        this.editText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(!s.toString().equals(deger)){
            // Detached so that the setText calls below do not call this method again while it is
            // still running.
            editText.removeTextChangedListener(this);

            // Counts digits only, so "1.234" gives 4.
            int len=editText.getText().toString().replace(".","").length();
            int selection=editText.getSelectionStart();

            // reject more than 9 digits or a leading zero, restoring the previous text
            if(len>9 || s.toString().equals("0") || s.toString().replace(".","").startsWith("0")){
                editText.setText(deger);
                // A refused character leaves the restored text shorter than the cursor position,
                // so step back one; refused pasted text leaves the cursor at most at the end.
                if(selection>editText.getText().length()){
                    editText.setSelection(Math.min(selection-1,editText.getText().length()));
                    Log.d("dort",""+selection);
                }
                else if(editText.getText().length()>0){
                    editText.setSelection(selection);
                }
                editText.addTextChangedListener(this);
                return;
            }
            String text=editText.getText().toString().replace(".","");
            // With three digits or fewer no dot is needed, so the bare digits are the result.
            deger=text;
            if(len>3){

                // group digits in threes separated by dots
                int i=len%3!=0?len%3:3;
                // i is the size of the first group: for 1234567, len is 7 and i is 1, so deger
                // starts as "1", j=4 adds ".234" and j=7 adds ".567", giving "1.234.567".
                deger=text.substring(0,i);
                for(int j=i+3;j<=len;j+=3){
                    deger=deger+"."+text.substring(i, j);
                    i=j;
                }
                editText.setText(deger);
                Log.d("ne",editText.getText().length()+"  "+selection);
                // Deleting a digit can also remove a dot, leaving the text shorter than the old
                // cursor, so the cursor steps back one.
                if(selection>editText.getText().length()) {
                    Log.d("bir",""+selection);
                    editText.setSelection(selection-1);
                }
                else if(len%3==1 && selection!=editText.getText().length()) {
                    Log.d("iki",""+selection);
                    editText.setSelection(selection+1);
                }
                else {
                    Log.d("uc",""+selection);
                    editText.setSelection(selection);
                }
            }
            else {
                editText.setText(deger);
                if(selection>editText.getText().length()) {
                    editText.setSelection(selection-1);
                    Log.d("dort",""+selection);
                }
                else {
                    editText.setSelection(selection);
                }
            }

            editText.addTextChangedListener(this);
        }
    }
}

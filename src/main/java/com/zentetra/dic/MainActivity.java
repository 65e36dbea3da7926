/*
 * Splash screen. When the databases directory does not exist yet, it copies the bundled
 * jagannath.db asset there. It then reads every row of the Data table into two parallel lists of
 * Odia and English words and saves them in TinyDB under OdiaDic and EngDic for the two search
 * fragments. On every launch, after one second, it starts Home and finishes itself.
 */
package com.zentetra.dic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
	ImageView img;
	ArrayList<String> eng_dic = new ArrayList<String>();
	ArrayList<String> odia_dic = new ArrayList<String>();
	String db="/data/data/com.zentetra.dic/databases/jagannath.db";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		img=findViewById(R.id.img);
		img.setVisibility(View.VISIBLE);
		getActionBar().hide();

		File odia_dir = new File("/data/data/com.zentetra.dic/databases/");
		// The directory's existence, not the file's, decides whether the copy and list building
		// run. Once the directory exists, later launches go straight to the timer.
		if (!odia_dir.exists()) {

			// Creates the directory and copies the bundled database into it
			InputStream myInput = null;
			OutputStream myOutput = null;
			try {
				odia_dir.mkdirs(); 
				
				myInput = getApplicationContext().getAssets().open("jagannath.db");
				myOutput = new FileOutputStream(db);
				byte[] buffer = new byte[1024];
				int length;
				// Copies up to 1024 bytes per pass until read reports the end of the stream.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
			 
				// The finally block closes both streams again and catches any exception, so these
				// closes on the success path are repeated there.
				myOutput.flush();
				myOutput.close();
				myInput.close();
			 
			} catch (IOException ex) {
				// Nothing of a failed copy stays, so the next launch copies again.
				new File(db).delete();
				// Removes the now empty directory as well, so the existence check at the top
				// triggers a new copy on the next launch.
				odia_dir.delete();
				Toast.makeText(this, "Could not copy the dictionary", Toast.LENGTH_LONG).show();
			} finally {
				try { if (myOutput != null) myOutput.close(); } catch (IOException ex) { }
				try { if (myInput != null) myInput.close(); } catch (IOException ex) { }
			}
			
			//Creating eng_dic and odia_dic
			if (odia_dir.exists()) {
				Cursor dic_cursor;
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db,null);
				dic_cursor=database.rawQuery("SELECT * FROM Data",null);
				// Each row's ori and eng values are added in the same pass, so index i of odia_dic
				// and index i of eng_dic come from the same row.
				if (dic_cursor.moveToNext()) {
					String oname,ename;
	                do{
	                 	 oname=dic_cursor.getString(dic_cursor.getColumnIndex("ori"));
	                 	 ename=dic_cursor.getString(dic_cursor.getColumnIndex("eng"));
	                 	 odia_dic.add(oname);
	                 	 eng_dic.add(ename);
	                } while (dic_cursor.moveToNext());
	           }
				dic_cursor.close();
				database.close();
			
				// The lists are only written when they were just rebuilt. Later launches rely on
				// the values TinyDB already holds.
				TinyDB tb=new TinyDB(this);
				//Putting odia_dic & eng_dic lists into the tinydb(preference file)
				tb.putList("OdiaDic", odia_dic);
				tb.putList("EngDic", eng_dic);
			}
		}
		
		// Runs whether or not a copy happened and opens Home after 1000 ms.
		new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start the home activity
				Intent i = new Intent(MainActivity.this, Home.class);
				startActivity(i);

				// close this activity
				finish();
				
			}
		}, 1000);

		
	}

	
}

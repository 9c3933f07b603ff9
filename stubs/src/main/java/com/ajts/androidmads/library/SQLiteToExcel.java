// Stand-in for the SQLite-to-spreadsheet exporter: writes every row of one table of the app
// database to an .xls file with Apache POI HSSF, and reports the outcome to a listener.
package com.ajts.androidmads.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;

public class SQLiteToExcel {
    private final Context context;
    private final String databaseName;
    private final String exportFolder;

    public SQLiteToExcel(Context context, String databaseName, String exportFolder) {
        this.context = context;
        this.databaseName = databaseName;
        this.exportFolder = exportFolder;
    }

    /**
     * Exports the table to exportFolder/fileName synchronously. The listener gets onStart() first,
     * then either onCompleted(path) on success or onError(exception) on failure.
     */
    public void exportSingleTable(String table, String fileName, ExportListener listener) {
        listener.onStart();
        File file = new File(exportFolder, fileName);
        String databasePath = context.getDatabasePath(databaseName).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(table, null, null, null, null, null, null);
             HSSFWorkbook workbook = new HSSFWorkbook()) {
            HSSFSheet sheet = workbook.createSheet(table);
            String[] columns = cursor.getColumnNames();
            HSSFRow header = sheet.createRow(0);
            for (int i = 0; i < columns.length; i++) {
                header.createCell(i).setCellValue(columns[i]);
            }
            int rowIndex = 1;
            while (cursor.moveToNext()) {
                HSSFRow row = sheet.createRow(rowIndex++);
                for (int i = 0; i < columns.length; i++) {
                    // A null value stays an empty cell.
                    String value = cursor.isNull(i) ? null : cursor.getString(i);
                    if (value != null) {
                        row.createCell(i).setCellValue(value);
                    } else {
                        row.createCell(i);
                    }
                }
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onCompleted(file.getAbsolutePath());
    }

    public interface ExportListener {
        void onError(Exception e);

        void onCompleted(String path);

        void onStart();
    }
}

// Stand-in for the SQLite-to-spreadsheet exporter: writes every row of one table of the app
// database to an .xls file with Apache POI HSSF, and reports the outcome to a listener.
package b.a.a.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;

public class b_2 {
    private final Context context;
    private final String databaseName;
    private final String exportFolder;

    public b_2(Context context, String databaseName, String exportFolder) {
        this.context = context;
        this.databaseName = databaseName;
        this.exportFolder = exportFolder;
    }

    /**
     * Exports the table to exportFolder/fileName synchronously. The listener gets c() first, then
     * either b(path) on success or a(exception) on failure.
     */
    public void b(String table, String fileName, a_2 listener) {
        listener.c();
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
            listener.a(e);
            return;
        }
        listener.b(file.getAbsolutePath());
    }

    public interface a_2 {
        void a(Exception e);

        void b(String path);

        void c();
    }
}

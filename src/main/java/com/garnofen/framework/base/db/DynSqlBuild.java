/*
 * Builds SQL text from a model class by reflection and capitalizes names. The class's simple name
 * becomes the table name and its declared field names become the column names.
 */
package com.garnofen.framework.base.db;

import java.lang.reflect.Field;

public class DynSqlBuild {

    /**
     * insert 语句
     *
     * @param modelClazz
     * @return
     */
    public String inserSqlCreate(Class modelClazz) {
        // For a class User with fields id and name, this yields " INSERT INTO User(id,name)
        // values(?,?)".
        StringBuffer strSql = new StringBuffer();
        StringBuffer values = new StringBuffer();
        try {
            // getDeclaredFields includes static fields, so they become columns too. Its order is
            // not fixed by the Java specification.
            Field[] fields = modelClazz.getDeclaredFields();
            Field field = null;

            strSql.append(" INSERT INTO ");
            strSql.append(modelClazz.getSimpleName());
            strSql.append("(");

            values.append(" values(");

            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
                // Every field except the last gets a comma; the last field closes both parenthesis
                // lists.
                if (i != fields.length - 1) {
                    strSql.append(field.getName() + ",");

                    values.append("?,");
                } else {
                    strSql.append(field.getName() + ")");

                    values.append("?)");
                }
            }

        } catch (Throwable e) {
            // Errors are only printed, and whatever was built so far is returned.
            System.err.println(e);
        }
        return new String(strSql.toString() + values.toString());
    }

    /**
     * update 语句
     */
    public void printSetSql(Class modelClazz, String keyFiledName, String valFieldName) {
        try {
            Field[] fields = modelClazz.getDeclaredFields();
            Field field = null;
            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
            }
        } catch (Throwable e) {
            System.err.println(e);
        }
    }


    /**
     * 转变字符串 将originStr中第一个字符变成大写
     *
     * @param originStr
     * @return
     */
    public static String convertString(String originStr) {
        // null gives null and "" gives "".
        if (originStr == null) {
            return null;
        }
        int i = 0;
        StringBuffer result = new StringBuffer(originStr.length());
        while (i < originStr.length()) {
            if (i == 0) {
                // Only the first character is taken from the upper-cased string. For example,
                // "userName" becomes "UserName".
                result.append(originStr.toUpperCase().charAt(i));
            } else {
                result.append(originStr.charAt(i));
            }
            i++;
        }
        return result.toString();
    }

    public static void main(String[] args) {
        DynSqlBuild jd = new DynSqlBuild();
    }
}

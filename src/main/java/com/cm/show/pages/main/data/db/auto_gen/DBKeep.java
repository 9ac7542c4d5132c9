package com.cm.show.pages.main.data.db.auto_gen;

import com.cm.show.pages.KeepBase;

/**
 * 注意此类为公共父类，所有DB实体类不可以混淆！！！！！！
 **/
public abstract class DBKeep implements KeepBase
{   
}

package tf.miyue.xh.adapter;

/**
 * 搜索
 * */

public class SearchAdadpter{
}

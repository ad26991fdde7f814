package module.lyoayd.todoitemj.entity;

/**
 * A person of the todo module's user picker.
 */
public class PersonInfo {
}

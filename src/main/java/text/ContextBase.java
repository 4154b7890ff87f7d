package text;

public class ContextBase extends i.a_2 {
}

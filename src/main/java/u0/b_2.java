package u0;

// Receives an entry together with the error raised for it.
public interface b_2 {

    public void a(a_2 p, Throwable t);
}

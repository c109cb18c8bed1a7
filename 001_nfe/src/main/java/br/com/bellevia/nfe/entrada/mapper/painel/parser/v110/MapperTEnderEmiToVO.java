package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TEnderEmi;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TEnderEmiVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear a parte de enderEmi WS para Objeto.
 *
 */
public final class MapperTEnderEmiToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTEnderEmiToVO.class
			.getName());

	/**
	 * Private constructor; the class only has static mapping.
	 */
	private MapperTEnderEmiToVO() {

	}

	/**
	 * Responsável por Exportar a parte de ender Emit do XML para o obejo VO,
	 * fazendo simplesmente uma copia entre os campos.
	 * 
	 * @param enderEmi
	 *            - Formato do XML.
	 * @return TEnderEmiVO - Formato do WS.
	 * @throws MapperExportacaoException 
	 */
	public static TEnderEmiVO mapperEnderEmitToVO(
			final TEnderEmi enderEmi) throws MapperExportacaoException  {
		try {
			// A missing address gives null, not an empty VO.
			if (enderEmi == null) {
				return null;
			}

			final TEnderEmiVO enderEmiVO = new TEnderEmiVO();
			enderEmiVO.setCep(enderEmi.getCEP());
			enderEmiVO.setcMun(enderEmi.getCMun());
			enderEmiVO.setcPais(enderEmi.getCPais());
			enderEmiVO.setFone(enderEmi.getFone());
			enderEmiVO.setNro(enderEmi.getNro());
			// The issuer's UF converts into TUfEmiVO, a different enum from the TUfVO used for
			// other addresses, so the two must not be swapped.
			enderEmiVO.setUf(EnumUtil.convertUF(enderEmi.getUF(),
					TUfEmiVO.class));
			// The other fields are copied as they are.
			enderEmiVO.setxBairro(enderEmi.getXBairro());
			enderEmiVO.setxCpl(enderEmi.getXCpl());
			enderEmiVO.setxLgr(enderEmi.getXLgr());
			enderEmiVO.setxMun(enderEmi.getXMun());
			enderEmiVO.setxPais(enderEmi.getXPais());
			return enderEmiVO;
		} catch (Exception e) {
			// Failures are logged under the label "ENDEREMI" and rethrown with the cause kept.
			logger.error(ParserUtil.msgErroParser("ENDEREMI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ENDEREMI"), e);
		}
	}
}
